/*
 * Contract for a view hosting a property inspector: binding a controller, height limits and
 * suggestion, visibility callbacks and state-restoration opt-in.
 */
package o;

import android.view.View;

public interface PropertyInspectorView {
    void bindController(PropertyInspectorController controller);

    int getPropertyInspectorMaxHeight();

    int getPropertyInspectorMinHeight();

    int getSuggestedHeight();

    View getView();

    boolean isViewStateRestorationEnabled();

    void onHidden();

    void onShown();

    void unbindController();
}
