/*
 * Checked-change listener that passes each new switch state to DiagnosticsPresenter.persistSwitch
 * together with the MainApplication given at construction.
 */
package o;

import android.widget.CompoundButton;

import app.MainApplication;

public final class TypeToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MainApplication type;

    public TypeToggleListener(MainApplication type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards every change, both on and off, to DiagnosticsPresenter.
        DiagnosticsPresenter.persistSwitch(type, isChecked);
    }
}
