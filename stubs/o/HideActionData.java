package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.r;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's hide action (the tree names it so; also getCurrentIndex): it hides
 * or shows (hide: hides) the annotations it references, as
 * o.AnnotationReferences reads them and the document view's executor (DocumentActionExecutor)
 * finds them in the document.
 */
public class HideActionData extends Action {
    private final List<r> annotationReferences;
    public final boolean hide;

    public HideActionData(List<r> annotationReferences, boolean hide) {
        this.annotationReferences = Collections.unmodifiableList(annotationReferences);
        this.hide = hide;
    }

    @Override
    public ActionType getType() {
        return ActionType.HIDE;
    }

    public List<r> getAnnotationReferences() {
        return annotationReferences;
    }

    /** The referenced annotations that the document holds (by page and object number). */
    public static Observable<List<Annotation>> read(HideActionData action, PdfDocument document) {
        return Observable.fromCallable(() -> {
            List<Annotation> annotations = new ArrayList<>();
            for (r reference : action.annotationReferences) {
                Annotation annotation = document.getAnnotationProvider().getAnnotation(reference.getPageIndex(),
                        reference.getObjectNumber());
                if (annotation != null) {
                    annotations.add(annotation);
                }
            }
            return annotations;
        });
    }

    /** Logs the annotations the action was found to hide or show. */
    public static void logHiding(HideActionData action, List<Annotation> annotations) {
        PdfLog.d("PSPDFKit.Actions", (action.hide ? "Hiding " : "Showing ")
                + annotations.size() + " annotations");
    }
}
