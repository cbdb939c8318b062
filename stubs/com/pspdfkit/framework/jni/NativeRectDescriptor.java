package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;

/** Stand-in for the PDF engine's native layer (not served): a text rect on a page and the text range it covers. */
public final class NativeRectDescriptor {
    private final RectF rect;
    private final Range range;

    public NativeRectDescriptor(RectF rect, Range range) {
        this.rect = rect;
        this.range = range;
    }

    public RectF getRect() {
        return rect;
    }

    public Range getRange() {
        return range;
    }
}
