package o;

import android.content.Context;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's editing
 * inspector presenter (o.AnnotationInspectorPresenter) extends: the base of the inspector
 * controllers, which holds the inspector and takes it out of the inspectors' layout when it hides
 * (o.InspectorControllerBase, the creation inspector's base, is one).
 */
public abstract class BaseInspectorPresenter {
    private final PropertyInspectorHost layout;
    private PropertyInspector inspector;

    protected BaseInspectorPresenter(Context context, PropertyInspectorHost layout) {
        this.layout = layout;
        this.inspector = new PropertyInspector(context);
    }

    public PropertyInspector getInspector() {
        return inspector;
    }

    public boolean hasInspector() {
        return inspector != null;
    }

    /** Hides the current inspector and uses the given one from now on. */
    public void bindInspector(PropertyInspector inspector) {
        hideInspector();
        this.inspector = inspector;
    }

    /** Called once a mode's controller is bound and the inspector filled for it. */
    protected void onControllerBound() {
    }

    /** Whether the layout shows the inspector. */
    protected boolean isInspectorShown(PropertyInspector inspector) {
        return layout.isInspectorShown(inspector);
    }

    /** Shows the inspector when it is hidden, hides it when it shows. */
    public void toggleInspector(boolean animate) {
        if (inspector == null) {
            return;
        }
        if (isInspectorShown(inspector)) {
            layout.hideInspector(animate);
        } else {
            layout.showInspector(inspector, animate);
        }
    }

    public void hideInspector() {
        if (inspector != null && isInspectorShown(inspector)) {
            layout.hideInspector(true);
        }
    }
}
