package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pspdfkit.annotations.BorderStyle;

import java.util.ArrayList;
import java.util.List;

import support.BorderStylePreset;

/**
 * Stand-in for the PDF library's internals (not served): the drawing of a shape annotation
 * through its points (in page units, scaled when drawn): its line colour and width, fill colour,
 * alpha and border style. The kinds of shape draw their content (drawContent); draw sets up the
 * paints first.
 */
public abstract class AnnotationAppearance {
    protected final List<PointF> points = new ArrayList<>();
    protected int color;
    protected int fillColor;
    protected float lineWidth;
    protected float alpha;
    protected BorderStylePreset borderStyle;
    /** How much a smoothed line bends at its points; 0 draws straight segments. */
    protected float tension;
    /** How many pixels a unit of the line width takes (1 on a page, the density in a drawable). */
    private float density = 1f;
    /** Whether the shape is being drawn (its points still change). */
    private boolean inProgress;
    private ShapeDrawingEvents.a observer;

    protected AnnotationAppearance(int color, int fillColor, float lineWidth, float alpha, BorderStylePreset borderStyle) {
        this.color = color;
        this.fillColor = fillColor;
        this.lineWidth = lineWidth;
        this.alpha = alpha;
        this.borderStyle = borderStyle;
    }

    /** Takes the points the shape is drawn through. */
    public void setCorners(List<PointF> corners) {
        points.clear();
        points.addAll(corners);
    }

    protected boolean isSmoothed() {
        return tension > 0f;
    }

    /** Called before drawing with the page matrix and the line width's scaling; the kinds of shape size their line ends. */
    protected void updateLineEndSize(Matrix targetMatrix, float widthScaling) {
    }

    protected abstract void drawContent(Canvas canvas, Paint linePaint, Paint fillPaint, float scale);

    /** Draws the shape with the paints, at the scale. */
    public void draw(Canvas canvas, Paint linePaint, Paint fillPaint, Matrix pdfToViewMatrix, float scale) {
        int alphaValue = Math.round(alpha * 255);
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setAlpha(alphaValue);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth * scale * density);
        if (borderStyle != null && borderStyle.borderStyle == BorderStyle.DASHED && borderStyle.dashArray != null
                && borderStyle.dashArray.size() >= 2) {
            float[] intervals = new float[borderStyle.dashArray.size() - borderStyle.dashArray.size() % 2];
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] = borderStyle.dashArray.get(i) * lineWidth * scale;
            }
            linePaint.setPathEffect(new DashPathEffect(intervals, 0));
        } else {
            linePaint.setPathEffect(null);
        }
        Paint fill = null;
        if (fillPaint != null) {
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(fillColor);
            fillPaint.setAlpha(Math.round(alpha * android.graphics.Color.alpha(fillColor)));
            fillPaint.setStyle(Paint.Style.FILL);
            fill = fillPaint;
        }
        updateLineEndSize(pdfToViewMatrix, scale);
        if (borderStyle == null || borderStyle.borderStyle != BorderStyle.NONE) {
            drawContent(canvas, linePaint, fill, scale);
        } else if (fill != null) {
            drawContent(canvas, new Paint(), fill, scale);
        }
    }

    // The members below are named as the shape controllers (PolylineShapeController, BaseStateHolder) call them.

    /** The points the shape is drawn through. */
    public java.util.List<PointF> p() {
        return points;
    }

    /** Takes the points the shape is drawn through. */
    public void b(java.util.List<PointF> newPoints) {
        setCorners(newPoints);
    }

    /** The shape is finished: its observer hears of it. */
    public void o() {
        inProgress = false;
        if (observer != null) {
            observer.a(this);
        }
    }

    /** Lets go of the points. */
    public void r() {
        points.clear();
    }

    /** Whether the shape is being drawn. */
    public void a(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** The observer told when the shape is finished. */
    public void a(ShapeDrawingEvents.a observer) {
        this.observer = observer;
    }

    public int c() {
        return color;
    }

    public int d() {
        return fillColor;
    }

    public float e() {
        return alpha;
    }

    public BorderStyle k() {
        return borderStyle != null ? borderStyle.borderStyle : BorderStyle.SOLID;
    }

    public com.pspdfkit.annotations.BorderEffect i() {
        return borderStyle != null ? borderStyle.borderEffect : com.pspdfkit.annotations.BorderEffect.NO_EFFECT;
    }

    public float j() {
        return borderStyle != null ? borderStyle.borderEffectIntensity : 0f;
    }

    public java.util.List<Integer> l() {
        return borderStyle != null ? borderStyle.dashArray : null;
    }

    /** The line width. */
    public float b() {
        return lineWidth;
    }

    public void a(int color) {
        this.color = color;
    }

    /** Sets the line width. */
    public void b(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(BorderStylePreset borderStyle) {
        this.borderStyle = borderStyle;
    }

    /** Sets how many pixels a unit of the line width takes. */
    public void c(float density) {
        this.density = density;
    }

    /** Draws a line from the first point to the second. */
    public void a(float startX, float startY, float endX, float endY) {
        points.clear();
        points.add(new PointF(startX, startY));
        points.add(new PointF(endX, endY));
    }
}
