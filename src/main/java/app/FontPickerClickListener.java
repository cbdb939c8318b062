/*
 * Turns a click on any view into a call to the static read method of the font picker inspector
 * view given at construction.
 */
package app;

import android.view.View;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerClickListener implements View.OnClickListener {
    private final FontPickerInspectorView inspectorView;

    public FontPickerClickListener(FontPickerInspectorView fontPickerInspectorView) {
        this.inspectorView = fontPickerInspectorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is not used, so every click makes the same call.
        FontPickerInspectorView.read(this.inspectorView);
    }
}
