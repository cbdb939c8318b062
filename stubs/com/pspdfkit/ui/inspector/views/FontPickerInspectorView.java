package com.pspdfkit.ui.inspector.views;

import shared.FontEntry;

/**
 * Stand-in for the PDF library's public API (not served): of the inspector's font row, the type
 * that the tree's font picker (o.FontPickerRecyclerView) names, the listener of a font picked.
 * The row itself is the library's own view and is not rebuilt.
 */
public final class FontPickerInspectorView {
    private FontPickerInspectorView() {
    }

    /** The row's own click handling (the library's view, not rebuilt): nothing happens. */
    public static void read(FontPickerInspectorView view) {
    }

    /** Hears a font picked. */
    public interface OnFontSelectedListener {
        void onFontSelected(FontEntry font);
    }
}
