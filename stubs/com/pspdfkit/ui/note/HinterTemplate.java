package com.pspdfkit.ui.note;

/**
 * Stand-in for the PDF library's public API (not served): the layout values of an annotation's
 * hint icon, as the tree's hinter drawables read them (the icon's horizontal offset, in pixels).
 */
public final class HinterTemplate {
    public final int horizontalOffset;

    public HinterTemplate(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }
}
