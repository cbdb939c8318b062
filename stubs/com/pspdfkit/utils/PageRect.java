package com.pspdfkit.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for the PDF library's public API (not served): a rect on a page, in PDF points, and
 * where it lies on screen under the page's PDF-to-view matrix.
 */
public class PageRect {
    private final RectF pageRect = new RectF();
    private final RectF screenRect = new RectF();

    public PageRect() {
    }

    public PageRect(RectF rect) {
        pageRect.set(rect);
    }

    public void set(RectF rect) {
        pageRect.set(rect);
    }

    /** The rect in view pixels, as of the last updatePageRect. */
    public RectF getScreenRect() {
        return screenRect;
    }

    /** Maps the page rect into view pixels through the page's PDF-to-view matrix. */
    public void updatePageRect(Matrix pdfToViewMatrix) {
        pdfToViewMatrix.mapRect(screenRect, pageRect);
        screenRect.sort();
    }
}
