package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for the PDF library's internals (not served): its page geometry helper, with the one
 * member the tree's search highlights call.
 */
public final class pg {
    private pg() {
    }

    /** Maps a rectangle in PDF points to view pixels through the page's matrix (the result is sorted). */
    public static void a(RectF pdfRect, RectF viewRect, Matrix pdfToViewMatrix) {
        pdfToViewMatrix.mapRect(viewRect, pdfRect);
    }
}
