/*
 * Checked-change listener bound to one ViewSettingsView; each change passes the new checked state
 * to the static ViewSettingsView.onToggleCheckedChanged.
 */
package o;

import android.widget.CompoundButton;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private ViewSettingsView owner;
    public ToggleCheckedListener(ViewSettingsView settingsView) {
        this.owner = settingsView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ViewSettingsView.onToggleCheckedChanged(this.owner, isChecked);
    }

}
