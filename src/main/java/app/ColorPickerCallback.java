/*
 * Relays a picked color from the picker listener interface to a static write method on the
 * inspector view given at construction.
 */
package app;

import androidx.annotation.ColorInt;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerCallback implements ColorPickerInspectorView.OnColorPickedListener {
    private final ColorPickerInspectorView inspectorView;

    public ColorPickerCallback(ColorPickerInspectorView colorPickerInspectorView) {
        this.inspectorView = colorPickerInspectorView;
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.OnColorPickedListener
    public final void onColorPicked(ColorPickerInspectorView.ColorPicker colorPicker, @ColorInt int i) {
        // The ColorPicker argument is ignored; only the stored view and the color int reach the
        // static call.
        ColorPickerInspectorView.write(this.inspectorView, i);
    }
}
