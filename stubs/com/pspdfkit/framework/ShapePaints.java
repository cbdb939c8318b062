package com.pspdfkit.framework;

import android.graphics.Paint;

/**
 * Stand-in for the PDF library's internals (not served): the paints that
 * shapes are drawn with.
 */
public final class ShapePaints {
    private ShapePaints() {
    }

    /** A new smooth stroke paint with round caps and joins. */
    public static Paint h() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
