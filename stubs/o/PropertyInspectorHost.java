package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's
 * inspector layout (o.InspectorSheetLayout) implements: the layout over the pages in which the
 * annotation inspectors open, one at a time, and the listeners of their showing and hiding.
 */
public interface PropertyInspectorHost {
    /** Shows the inspector (hiding one that shows); false when it already shows. */
    boolean showInspector(PropertyInspector inspector, boolean animate);

    /** Hides the shown inspector; false when none shows. */
    boolean hideInspector(boolean animate);

    boolean isInspectorShown(PropertyInspector inspector);

    void addListener(Listener listener);

    void setBottomInset(int bottomInset);

    void setDrawUnderBottomInset(boolean drawUnderBottomInset, boolean inspectorDrawsUnderInset);

    /** Hears an inspector being laid out in the layout, shown and hidden. */
    interface Listener {
        void onInspectorPrepared(PropertyInspector inspector);

        void onInspectorShown();

        void onInspectorHidden(PropertyInspector inspector);
    }
}
