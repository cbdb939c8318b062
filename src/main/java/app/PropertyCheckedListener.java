/*
 * Forwards switch toggles to the static onSwitchChanged method of the SwitchInspectorView supplied
 * at construction.
 */
package app;

import android.widget.CompoundButton;

public final class PropertyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SwitchInspectorView inspectorView;

    public PropertyCheckedListener(SwitchInspectorView switchInspectorView) {
        this.inspectorView = switchInspectorView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The CompoundButton is dropped; only the new checked state is passed on.
        SwitchInspectorView.onSwitchChanged(this.inspectorView, z);
    }
}
