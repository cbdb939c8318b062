package com.pspdfkit.ui.note;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.pg;

/**
 * Stand-in for the PDF library's public API (not served): a hint icon drawn beside an annotation
 * on its page. Subclasses put the anchor into pagePoint (PDF points) in refresh() and place bounds
 * around viewPoint in onPageViewUpdated(); the icon is drawn into bounds. Written from the tree's
 * hinter drawables.
 */
public abstract class AnnotationHinterDrawable extends Drawable {
    protected final Drawable drawable;
    protected final Annotation annotation;
    protected final HinterTemplate template;
    protected final int width;
    protected final int height;
    protected final float halfWidth;
    protected final float halfHeight;
    protected PointF pagePoint = new PointF();
    protected final PointF viewPoint = new PointF();
    protected final RectF annotationBounds = new RectF();
    protected final RectF tempRect = new RectF();
    protected final Rect bounds = new Rect();
    private final Matrix pageMatrix = new Matrix();

    public AnnotationHinterDrawable(Drawable drawable, Annotation annotation, HinterTemplate template) {
        this.drawable = drawable;
        this.annotation = annotation;
        this.template = template;
        this.width = Math.max(drawable.getIntrinsicWidth(), 0);
        this.height = Math.max(drawable.getIntrinsicHeight(), 0);
        this.halfWidth = width / 2.0f;
        this.halfHeight = height / 2.0f;
    }

    /** The page's PDF-to-view matrix last handed on. */
    protected Matrix getPageMatrix() {
        return pageMatrix;
    }

    /** Takes the page's new PDF-to-view matrix; subclasses place bounds from it. */
    public void onPageViewUpdated(Matrix matrix) {
        pageMatrix.set(matrix);
        pg.a(pagePoint, viewPoint, matrix);
    }

    /** Recomputes the position after the anchor changed. */
    protected void refresh() {
        onPageViewUpdated(pageMatrix);
        invalidateSelf();
    }

    /** Called when the drawable is no longer shown. */
    public void release() {
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(bounds);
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
        return PixelFormat.TRANSLUCENT;
    }
}
