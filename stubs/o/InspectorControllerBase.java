package o;

import android.content.Context;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's creation
 * inspector controller extends: the base of the inspector controllers (o.BaseInspectorPresenter),
 * with the refresh that the creation inspector calls.
 */
public abstract class InspectorControllerBase extends BaseInspectorPresenter implements PropertyInspectorController {
    protected InspectorControllerBase(Context context, PropertyInspectorHost layout) {
        super(context, layout);
    }

    public void setInspector(PropertyInspector inspector) {
        bindInspector(inspector);
    }

    public abstract boolean hasInspectorViews();

    /** Lays a shown inspector out again, or hides it when it has nothing left to show. */
    public void refreshInspector() {
        PropertyInspector inspector = getInspector();
        if (inspector == null || !isInspectorShown(inspector)) {
            return;
        }
        if (hasInspectorViews()) {
            inspector.requestLayout();
        } else {
            hideInspector();
        }
    }
}
