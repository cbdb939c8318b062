package com.pspdfkit.ui.inspector.views;

import android.os.Parcelable;

import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's public API (not served): of the inspector's colour row, the types
 * that the tree's colour pickers name: ColorPicker, a picker shown in the inspector
 * (o.ColorPickerScrollView is one), and OnColorPickedListener, the listener of a colour picked on
 * it. The row itself is the library's own view and is not rebuilt.
 */
public final class ColorPickerInspectorView {
    private ColorPickerInspectorView() {
    }

    /** The row's own click handling (the library's view, not rebuilt): nothing happens. */
    public static void IconCompatParcelizer(ColorPickerInspectorView view) {
    }

    /** The row's own colour handling (the library's view, not rebuilt): nothing happens. */
    public static void write(ColorPickerInspectorView view, int color) {
    }

    /** A colour picker shown in the inspector, with its height, state and listener. */
    public interface ColorPicker extends PropertyInspectorView {
        int read();

        Parcelable write();

        void setState(Parcelable state);

        void setOnColorPickedListener(OnColorPickedListener listener);
    }

    /** Hears a colour picked on a picker. */
    public interface OnColorPickedListener {
        void onColorPicked(ColorPicker picker, int color);
    }
}
