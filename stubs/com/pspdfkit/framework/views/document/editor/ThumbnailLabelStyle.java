package com.pspdfkit.framework.views.document.editor;

/**
 * Stand-in for the PDF library's internals (not served): the look of the page labels under the
 * thumbnails of the grid: a text appearance and a background (resource ids, 0 for none).
 */
public class ThumbnailLabelStyle {
    public final int itemLabelStyle;
    public final int itemLabelBackground;

    public ThumbnailLabelStyle(int itemLabelStyle, int itemLabelBackground) {
        this.itemLabelStyle = itemLabelStyle;
        this.itemLabelBackground = itemLabelBackground;
    }
}
