package com.pspdfkit.ui.inspector.views;

/**
 * Stand-in for the PDF library's public API (not served): the inspector's text input row, as
 * app.TextInputClickListener names it. The row itself is the library's own view and is not rebuilt.
 */
public final class TextInputInspectorView {
    private TextInputInspectorView() {
    }

    /** The row's own click handling (not rebuilt): nothing happens. */
    public static void read(TextInputInspectorView view) {
    }
}
