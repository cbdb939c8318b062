package com.pspdfkit.framework;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the PDF library's internals (not served): a page thumbnail's placeholder, the page's
 * paper colour at the thumbnail's size.
 */
public class ColorPlaceholderDrawable extends ColorDrawable {
    private final int width;
    private final int height;

    public ColorPlaceholderDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
