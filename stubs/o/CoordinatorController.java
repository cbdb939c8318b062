package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's public API (not served): the layout controller that shows one
 * property inspector at a time, as o.PropertyInspectorHolder calls it, and its listener.
 */
public interface CoordinatorController {
    void addListener(Listener listener);

    boolean isInspectorVisible(PropertyInspector inspector);

    void setInspectorVisible(PropertyInspector inspector, boolean animate);

    void setVisible(boolean visible);

    interface Listener {
        void onInspectorClosed(PropertyInspector inspector);

        void onInspectorShown(PropertyInspector inspector);

        void onDestroyView();
    }
}
