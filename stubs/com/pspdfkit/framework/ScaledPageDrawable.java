package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import o.PageDrawable;

/**
 * Stand-in for the PDF library's internals (not served): a page drawable drawn into a page bitmap
 * rendered at a zoom: within the bounds (the whole page, possibly offset for a region), PDF points
 * are scaled by the zoom and flipped, as PDF's y axis grows upward.
 */
public class ScaledPageDrawable extends Drawable {
    private final PageDrawable drawable;
    private final float zoom;
    private final Matrix matrix = new Matrix();

    public ScaledPageDrawable(PageDrawable drawable, float zoom) {
        this.drawable = drawable;
        this.zoom = zoom;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        matrix.setScale(zoom, -zoom);
        matrix.postTranslate(bounds.left, bounds.top + bounds.height());
        drawable.updateTransformation(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
