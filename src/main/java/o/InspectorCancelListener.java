package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Hides the inspector layout's shown inspector when the inspector is cancelled.
 */
public final class InspectorCancelListener implements PropertyInspector.CancelListener {
    private final InspectorSheetLayout sheet;

    public InspectorCancelListener(InspectorSheetLayout sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void write(PropertyInspector propertyInspector) {
        InspectorSheetLayout.dismissInspector(this.sheet);
    }
}
