package com.pspdfkit.framework.ui.inspector;

/**
 * Stand-in for a PDF library internal: the custom colour picker, whose colour mode (HSL, hex, RGB)
 * com.pspdfkit.framework.ui.inspector.ColorModeChangeListener switches.
 */
class j {
    static final int MODE_HSL = 0;
    static final int MODE_HEX = 1;
    static final int MODE_RGB = 2;

    int mode = MODE_HSL;

    static void b(j picker) {
        picker.mode = MODE_HSL;
    }

    static void c(j picker) {
        picker.mode = MODE_HEX;
    }

    static void d(j picker) {
        picker.mode = MODE_RGB;
    }
}
