/*
 * Maps the id of the newly checked radio button to one of three static calls on the stored picker,
 * for the ids named HSL, RGB and hex; any other id is ignored.
 */
package com.pspdfkit.framework.ui.inspector;

import android.widget.RadioGroup;

import com.prirero.gocab17.R;

final class ColorModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final j picker;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.pspdf__custom_color_picker_hsl) {
            j.b(this.picker);
        } else if (checkedId == R.id.pspdf__custom_color_picker_rgb) {
            j.d(this.picker);
        } else if (checkedId == R.id.pspdf__custom_color_picker_hex) {
            j.c(this.picker);
        }
    }

    ColorModeChangeListener(j picker) {
        this.picker = picker;
    }
}
