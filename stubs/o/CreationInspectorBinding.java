package o;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's creation
 * inspector controller (o.CreationInspectorController) implements: the annotation creation
 * inspector's controller, bound to the creation mode's controller.
 */
public interface CreationInspectorBinding {
    void bindCreationController(AnnotationCreationController controller);

    boolean hasInspectorViews();

    boolean isCreationControllerBound();

    void unbindCreationController();
}
