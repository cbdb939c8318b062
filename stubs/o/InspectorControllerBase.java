package o;

import android.content.Context;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's creation
 * inspector controller extends: the base of the inspector controllers, which holds the inspector
 * and takes it out of the inspectors' layout when it hides.
 */
public abstract class InspectorControllerBase implements PropertyInspectorController {
    private final InspectorTheme layout;
    private PropertyInspector inspector;

    protected InspectorControllerBase(Context context, InspectorTheme layout) {
        this.layout = layout;
        this.inspector = new PropertyInspector(context);
    }

    public PropertyInspector getInspector() {
        return inspector;
    }

    public boolean hasInspector() {
        return inspector != null;
    }

    public void setInspector(PropertyInspector inspector) {
        hideInspector();
        this.inspector = inspector;
    }

    public abstract boolean hasInspectorViews();

    /** Lays a shown inspector out again, or hides it when it has nothing left to show. */
    public void refreshInspector() {
        if (inspector == null || inspector.getParent() == null) {
            return;
        }
        if (hasInspectorViews()) {
            inspector.requestLayout();
        } else {
            hideInspector();
        }
    }

    public void hideInspector() {
        if (inspector != null && inspector.getParent() != null) {
            layout.removeInspectorView(inspector);
        }
    }
}
