package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import java.util.ArrayList;

/** Stand-in for the PDF engine's native layer (not served): a range of a page's text with its rects. */
public final class NativeTextRange {
    private final int position;
    private final int length;
    private final ArrayList<RectF> rects;
    private final ArrayList<RectF> markupRects;

    public NativeTextRange(int position, int length, ArrayList<RectF> rects, ArrayList<RectF> markupRects) {
        this.position = position;
        this.length = length;
        this.rects = rects;
        this.markupRects = markupRects;
    }
}
