package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for the PDF library's public API (not served): helpers on page geometry. */
public final class PdfUtils {
    private PdfUtils() {
    }

    /** The smallest rectangle, in PDF coordinates (top above bottom), that holds all the rects. */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = new RectF(rects.get(0));
        for (RectF rect : rects) {
            union.left = Math.min(union.left, rect.left);
            union.right = Math.max(union.right, rect.right);
            union.top = Math.max(union.top, rect.top);
            union.bottom = Math.min(union.bottom, rect.bottom);
        }
        return union;
    }
}
