/*
 * Passes each checked-state change to the handler's setItemChecked for the one ToggleItem fixed at
 * construction, whichever CompoundButton fired.
 */
package o;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    private ToggleHandler typing;
    private ToggleItem type;

    public SwitchCheckListener (ToggleHandler handler, ToggleItem item) {
        this.typing = handler;
        this.type = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.typing.setItemChecked(this.type, isChecked);
    }
}
