package com.pspdfkit.ui.note;

/**
 * Stand-in for the PDF library's public API (not served): the theme of an annotation's hint icon,
 * as the tree's hinter drawables (o.NoteHintDrawable and its subclasses) read it: the icon's
 * intrinsic or given size, its colour and alpha, and its horizontal offset in pixels.
 */
public final class HinterTemplate {
    public final boolean useIntrinsicSize;
    public final int iconWidth;
    public final int iconHeight;
    public final int iconColor;
    public final int iconAlpha;
    public final int horizontalOffset;

    public HinterTemplate(boolean useIntrinsicSize, int iconWidth, int iconHeight, int iconColor, int iconAlpha,
                          int horizontalOffset) {
        this.useIntrinsicSize = useIntrinsicSize;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.iconColor = iconColor;
        this.iconAlpha = iconAlpha;
        this.horizontalOffset = horizontalOffset;
    }
}
