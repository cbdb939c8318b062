package com.pspdfkit.utils;

import android.graphics.RectF;

/** Stand-in for the PDF library's public API (not served): a rect on a page, in PDF points. */
public class PageRect {
    private final RectF pageRect = new RectF();

    public void set(RectF rect) {
        pageRect.set(rect);
    }
}
