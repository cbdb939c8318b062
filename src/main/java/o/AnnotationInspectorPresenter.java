/*
 * Presents the property inspector for the annotation selected in an AnnotationEditingController.
 * bind attaches a controller, registers an editing-mode listener and fills the inspector. unbind
 * reverses that. Mode changes rebuild the inspector views for the current selection, and leaving
 * editing mode hides it. Every refresh hides the inspector unless an inspector, a controller, a
 * selection and an EditingInspectorFactory are all present and the factory yields at least one
 * view.
 */
package o;

import android.content.Context;

import com.pspdfkit.framework.gg;
import com.pspdfkit.framework.EditingInspectorFactory;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.prirero.gocab17.R;

import java.util.List;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Presenter showing the property inspector for the annotation currently selected
 * in the bound editing controller.
 */
public final class AnnotationInspectorPresenter extends BaseInspectorPresenter
        implements AnnotationInspectorBinding {

    // Readonly
    private AnnotationListeners.EditingModeListener editingModeListener = new AnnotationListeners.EditingModeListener() {
        // Entering does nothing here; views are built by bind, bindInspector and later mode
        // changes.
        @Override
        public void onEnterAnnotationEditingMode(AnnotationEditingController controller) {

        }

        @Override
        public void onChangeAnnotationEditingMode(AnnotationEditingController controller) {
            refreshInspector();
        }

        @Override
        public void onExitAnnotationEditingMode(AnnotationEditingController controller) {
            hideInspector();
        }
    };
    // Mutable
    private AnnotationEditingController controller;
    /**
     * Rebuilt on every bind and not cleared by unbind. Once unbound, the null controller makes
     * refreshInspector hide instead.
     */
    private EditingInspectorFactory inspectorHelper;

    /**
     * Default constructor.
     *
     * @param context The context for the inspector.
     * @param model   The inspector host.
     */
    public AnnotationInspectorPresenter(final Context context, final PropertyInspectorHost model) {
        super(context, model);
        getInspector().setId(R.id.pspdf__annotation_editing_inspector);
        getInspector().setCancelOnTouchOutside(true);
    }

    /**
     * Calls write on the inspector before replacing its views with those built for the current
     * selection.
     */
    private void refreshInspector() {
        if (hasInspector() && controller != null && controller.getCurrentlySelectedAnnotation() != null && inspectorHelper != null) {
            getInspector().write();
            final List<PropertyInspectorView> inspectorViews = inspectorHelper.a(controller.getCurrentlySelectedAnnotation());
            // A selection with no editable properties hides the inspector instead of showing it
            // empty.
            if (inspectorViews.isEmpty()) {
                hideInspector();
            } else {
                // Set the inspector views.
                getInspector().setInspectorViews(inspectorViews, false);
                getInspector().setTitle(gg.a(controller.getCurrentlySelectedAnnotation().getType()));
            }
        } else {
            hideInspector();
        }
    }

    @Override
    public boolean isBound() {
        return controller != null;
    }

    @Override
    public void bind(final AnnotationEditingController annotationEditingController) {
        // Unbinding first removes the listener from any earlier controller, so a second bind does
        // not leave two controllers calling back.
        unbind();

        controller = annotationEditingController;
        inspectorHelper = new EditingInspectorFactory(annotationEditingController);
        // Registers this presenter with the controller; unbind reverses this call.
        controller.bindAnnotationInspectorController(this);
        annotationEditingController.getAnnotationManager().addOnAnnotationEditingModeChangeListener(editingModeListener);
        refreshInspector();
        // Runs after refreshInspector, so the inspector already reflects the new selection when
        // the base class is notified.
        onControllerBound();
    }

    @Override
    public boolean canShowInspector() {
        // Same preconditions as refreshInspector, but the final decision comes from the factory's
        // b check instead of building views.
        return inspectorHelper != null && controller != null && controller.getCurrentlySelectedAnnotation() != null && inspectorHelper.b(controller.getCurrentlySelectedAnnotation());
    }

    @Override
    public void unbind() {
        if (controller != null) {
            controller.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(editingModeListener);
            controller.unbindAnnotationInspectorController();
            controller = null;
        }
        // Runs even when nothing was bound.
        hideInspector();
    }

    /**
     * @param inspector the property inspector to use
     */
    @Override
    public void bindInspector(PropertyInspector inspector) {
        // A newly bound inspector is filled straight away for the current selection.
        super.bindInspector(inspector);
        refreshInspector();
    }
}
