package app;

import com.pspdfkit.framework.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import o.ColorPickerScrollView;

/**
 * Adapts ColorPaletteView.a callbacks to the color picker panel, using the panel and listener passed in at
 * construction.
 */
public final class ColorPickerBridge implements ColorPaletteView.a {
    private final ColorPickerScrollView panel;
    private final ColorPickerInspectorView.OnColorPickedListener listener;

    public ColorPickerBridge(ColorPickerScrollView panel, ColorPickerInspectorView.OnColorPickedListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override // com.pspdfkit.framework.ColorPaletteView.a
    public final void a(ColorPaletteView view, int i) {
        // Forwards the int value to the panel's static dispatch. The ColorPaletteView argument is not used.
        ColorPickerScrollView.dispatchColorPicked(this.panel, this.listener, i);
    }
}
