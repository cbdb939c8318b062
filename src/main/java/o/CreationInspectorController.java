/*
 * Keeps a property inspector in step with an annotation creation controller. Binding drops any
 * earlier controller, registers this object as the controller's inspector controller, listens for
 * creation-mode changes and fills the inspector with views built for the active tool and variant.
 * A mode change rebuilds those views and leaving the mode hides the inspector. Unbinding removes
 * the listener, clears both the controller and the view factory, and hides the inspector.
 */
package o;

import android.content.Context;

import com.pspdfkit.framework.gg;
import com.pspdfkit.framework.CreationInspectorFactory;
import com.pspdfkit.framework.ui.inspector.InspectorDividerDecoration;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.prirero.gocab17.R;

import java.util.List;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public final class CreationInspectorController extends InspectorControllerBase implements CreationInspectorBinding {
    private AnnotationCreationController creationController;
    private final PropertyInspector.read dividerDecoration;
    private CreationInspectorFactory viewProvider;
    /**
     * Kept in a field so the same listener instance can be removed again in
     * unbindCreationController; entering the mode does nothing here.
     */
    private AnnotationListeners.CreationModeListener creationModeListener = new AnnotationListeners.CreationModeListener() {
        @Override
        public final void onEnterAnnotationCreationMode(AnnotationCreationController annotationCreationController) {
        }

        @Override
        public final void onChangeAnnotationCreationMode(AnnotationCreationController annotationCreationController) {
            CreationInspectorController.this.updateInspectorViews();
        }

        @Override
        public final void onExitAnnotationCreationMode(AnnotationCreationController annotationCreationController) {
            CreationInspectorController.this.hideInspector();
        }
    };

    public CreationInspectorController(Context context, PropertyInspectorHost configuration) {
        super(context, configuration);
        // Gives the inspector supplied by the base class a fixed view id.
        getInspector().setId(R.id.pspdf__annotation_creation_inspector);
        this.dividerDecoration = new InspectorDividerDecoration(context, null);
    }

    @Override
    public final void bindCreationController(AnnotationCreationController annotationCreationController) {
        // Detaches the listener from any earlier controller first, so rebinding does not leave it
        // registered on the previous controller.
        unbindCreationController();
        this.creationController = annotationCreationController;
        this.viewProvider = new CreationInspectorFactory(annotationCreationController);
        this.creationController.bindAnnotationInspectorController(this);
        this.creationController.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this.creationModeListener);
        updateInspectorViews();
        refreshInspector();
    }

    @Override
    public final boolean hasInspectorViews() {
        // Each null check guards the calls after it; the answer then comes from viewProvider.b for
        // the active tool and variant.
        return this.viewProvider != null && this.creationController != null && this.creationController.getActiveAnnotationTool() != null && this.viewProvider.b(this.creationController.getActiveAnnotationTool(), this.creationController.getActiveAnnotationToolVariant());
    }

    @Override
    public final boolean isCreationControllerBound() {
        return this.creationController != null;
    }

    @Override
    public final void unbindCreationController() {
        // With no controller bound, only the factory is cleared and the inspector hidden again, so
        // repeated calls are allowed.
        if (this.creationController != null) {
            this.creationController.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
            this.creationController.unbindAnnotationInspectorController();
            this.creationController = null;
        }
        this.viewProvider = null;
        hideInspector();
    }

    @Override
    public final void setInspector(PropertyInspector propertyInspector) {
        super.setInspector(propertyInspector);
        // Rebuilds views for the new inspector at once when a controller is bound; otherwise
        // updateInspectorViews just hides it.
        updateInspectorViews();
    }

    private void updateInspectorViews() {
        // All five conditions must hold to show views; a missing inspector, controller, tool,
        // variant or factory falls through to hideInspector at the end.
        if (hasInspector() && this.creationController != null && this.creationController.getActiveAnnotationTool() != null && this.creationController.getActiveAnnotationToolVariant() != null && this.viewProvider != null) {
            List<PropertyInspectorView> inspectorViews = this.viewProvider.a(this.creationController.getActiveAnnotationTool(), this.creationController.getActiveAnnotationToolVariant());
            // An empty view list hides the inspector rather than showing one with no rows.
            if (inspectorViews.isEmpty()) {
                hideInspector();
                return;
            }
            // Divider, views and title are applied only once the list is known to be non-empty;
            // the title is whatever gg.b returns for the active tool.
            getInspector().addItemDecoration(this.dividerDecoration);
            getInspector().setInspectorViews(inspectorViews, true);
            getInspector().setTitle(gg.b(this.creationController.getActiveAnnotationTool()));
            return;
        }
        hideInspector();
    }
}
