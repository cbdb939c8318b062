package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the PDF library's internals (not served): the placeholder of a page in the
 * thumbnail bar (o.ThumbnailGridAdapter) until its render arrives: the page's paper colour at the
 * page's size, in a rounded box outlined with the border paint (the selected paint for the current
 * page). The edges that a double page's halves share (drawLeftBorder, drawCenterRightBorder) are
 * outlined like the others.
 */
public class ThumbnailPlaceholderDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint;
    private final int pageWidth;
    private final int pageHeight;
    private final float cornerRadius;

    public ThumbnailPlaceholderDrawable(int paperColor, int pageWidth, int pageHeight, Paint borderPaint, Paint selectedPaint,
            float cornerRadius, boolean selected, boolean drawLeftBorder, boolean drawCenterRightBorder) {
        fillPaint.setColor(paperColor);
        fillPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint(selected ? selectedPaint : borderPaint);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return pageWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return pageHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
