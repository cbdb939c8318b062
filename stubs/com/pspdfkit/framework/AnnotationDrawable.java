package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pspdfkit.annotations.BorderEffect;

import support.BorderStylePreset;
import support.PaintProvider;

/**
 * Stand-in for the PDF library's internals (not served): a shape annotation as it is being drawn
 * on a page (by its page and object number, from a start point), in the style its paint provider
 * gives; the kinds of shape follow the drag and draw themselves.
 */
public abstract class AnnotationDrawable {
    protected final int pageIndex;
    protected final int objectNumber;
    protected final PointF startPoint;
    protected final PaintProvider paintProvider;
    /** The width of the border, in page units. */
    protected float borderWidth;
    /** How far the bumps of a cloudy border reach. */
    protected float cloudyIntensity;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected AnnotationDrawable(int pageIndex, int objectNumber, float x, float y, PaintProvider paintProvider) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
        this.startPoint = new PointF(x, y);
        this.paintProvider = paintProvider;
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        updateStyle();
    }

    /** Takes the paint provider's style again. */
    public void updateStyle() {
        borderWidth = paintProvider.getThickness();
        BorderStylePreset style = paintProvider.getBorderStylePreset();
        cloudyIntensity = style != null && style.borderEffect == BorderEffect.CLOUDY ? style.borderEffectIntensity : 0f;
    }

    /** The drag reached the point (scaled to the page), with the matrix back to page units at the zoom. */
    public abstract void handleDrag(PointF scaledPoint, Matrix fromTransformedToNormalized, float zoom);

    protected abstract void drawShape(Canvas canvas, Paint fillPaint, Paint border, float normalizedToScaledFactor);

    /** Draws the shape, at the factor from page units to the canvas's pixels. */
    public void draw(Canvas canvas, float normalizedToScaledFactor) {
        int alpha = Math.round(getAlphaFactor() * 255);
        fillPaint.setColor(paintProvider.getFillColor());
        fillPaint.setAlpha(Math.round(getAlphaFactor() * android.graphics.Color.alpha(paintProvider.getFillColor())));
        Paint border = null;
        if (paintProvider.getColor() != 0 && borderWidth > 0) {
            borderPaint.setColor(paintProvider.getColor());
            borderPaint.setAlpha(alpha);
            borderPaint.setStrokeWidth(borderWidth * normalizedToScaledFactor);
            border = borderPaint;
        }
        drawShape(canvas, fillPaint, border, normalizedToScaledFactor);
    }

    public float getStrokeWidth() {
        return borderWidth;
    }

    public boolean hasCloudyBorder() {
        return cloudyIntensity > 0f;
    }

    public float getAlphaFactor() {
        return paintProvider.getAlpha();
    }

    public boolean hasFill() {
        return paintProvider.getFillColor() != 0;
    }
}
