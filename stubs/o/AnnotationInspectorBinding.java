package o;

import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's editing
 * inspector presenter (o.AnnotationInspectorPresenter) implements: the annotation editing
 * inspector's controller, bound to the editing mode's controller.
 */
public interface AnnotationInspectorBinding {
    void bind(AnnotationEditingController controller);

    void unbind();

    boolean isBound();

    boolean canShowInspector();

    /** Shows the inspector when it is hidden, hides it when it shows. */
    void toggleInspector(boolean animate);

    void bindInspector(PropertyInspector inspector);
}
