package o;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's internals (not served), under the name the tree gives it: the
 * context an action is executed in, the annotation whose action runs.
 */
public class ActionContext {
    private final Annotation annotation;

    public ActionContext(Annotation annotation) {
        this.annotation = annotation;
    }
}
