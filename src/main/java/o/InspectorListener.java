/*
 * Forwards a PropertyInspector cancel callback to InspectorController.handleInspectorCallback for
 * the controller passed to the constructor.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorListener implements PropertyInspector.CancelListener {
    private InspectorController target;

    public InspectorListener(InspectorController controller) {
        this.target = controller;
    }

    @Override
    public final void write(PropertyInspector propertyInspector) {
        InspectorController.handleInspectorCallback(this.target);
    }
}
