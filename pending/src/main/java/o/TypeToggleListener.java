package o;

import android.widget.CompoundButton;

public final class TypeToggleListener implements CompoundButton.OnCheckedChangeListener {
    private TypeItem type;

    public TypeToggleListener(TypeItem type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards every change for this type, both on and off, to TypeSettings.
        TypeSettings.access$5200(type, isChecked);
    }
}
