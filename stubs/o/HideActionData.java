package o;

import com.pspdfkit.framework.r;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's hide action data: the annotations that the action hides, as
 * o.AnnotationReferences reads them.
 */
public class HideActionData {
    private final List<r> annotationReferences;

    public HideActionData(List<r> annotationReferences) {
        this.annotationReferences = Collections.unmodifiableList(annotationReferences);
    }

    public List<r> getAnnotationReferences() {
        return annotationReferences;
    }
}
