/*
 * Snaps a dragged point onto a 45-degree diagonal from a start point when its horizontal and
 * vertical distances nearly match, and records a dashed guide line along that diagonal. snapPoint
 * rebuilds the shared path, and draw later strokes it, so draw shows the line from the latest
 * snap. A call whose point falls outside the tolerance clears the path, and so does reset.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pspdfkit.configuration.PdfConfiguration;

public class AngleSnapLineDrawer {
    private final float snapOffset;
    private final Paint paint;
    private Path path = new Path();
    private final float snapTolerance;

    public AngleSnapLineDrawer(PdfConfiguration configuration) {
        PaintStyle selectedPaintStyle = ResourceUtils.getSelectedPaintStyle();

        this.snapTolerance = configuration.getSnapDistance();
        this.snapOffset = selectedPaintStyle.offset;

        this.paint = new Paint();
        this.paint.setColor(selectedPaintStyle.color);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(selectedPaintStyle.strokeWidth);
        // The dash intervals are copied into a float array for DashPathEffect, with phase 0, so
        // the dash pattern starts at the first interval.
        float[] tempPath = new float[configuration.getDashIntervals().size()];
        for (int i = 0; i < tempPath.length; i++) {
            tempPath[i] = configuration.getDashIntervals().get(i);
        }
        this.paint.setPathEffect(new DashPathEffect(tempPath, 0.0f));
    }

    public void reset() {
        this.path.reset();
    }

    public PointF snapPoint(float firstX, float firstY, PointF point, float scale) {
        // The snap distance from the configuration is divided by scale, so the tolerance gets
        // smaller in page units as the view zooms in. A zero result returns early and leaves the
        // previous path as it was.
        float scaledTolerance = this.snapTolerance / scale;
        if (scaledTolerance == 0.0f) {
            return point;
        }
        float xDelta = point.x - firstX;
        float yDelta = point.y - firstY;
        // This is the snap test. Example: start (0,0), point (10,8), tolerance 3 gives |10-8| = 2,
        // which is under 3, so the point becomes (10,10). A delta of exactly zero takes the
        // negative sign.
        if (Math.abs(Math.abs(xDelta) - Math.abs(yDelta)) < scaledTolerance) {
            float absDelta = Math.max(Math.abs(xDelta), Math.abs(yDelta));
            point.x = (xDelta > 0.0f ? 1.0f : -1.0f) * absDelta + firstX;
            point.y = (yDelta > 0.0f ? 1.0f : -1.0f) * absDelta + firstY;


            float startX = firstX;
            float endX = point.x;
            float startY = firstY;
            float endY = point.y;
            // Each end of the guide line is pushed outward by the scaled offset along its own
            // axis, so the line reaches past both the start point and the snapped point.
            float offset = snapOffset / scale;
            if (offset > 0.0f) {
                float deltaX = (startX < endX ? 1.0f : -1.0f) * offset;
                startX -= deltaX;
                endX += deltaX;

                float deltaY = (startY >= endY ? -1.0f : 1.0f) * offset;
                startY -= deltaY;
                endY += deltaY;
            }
            this.path.reset();
            this.path.moveTo(startX, startY);
            this.path.lineTo(endX, endY);
        } else {
            this.path.reset();
        }
        return point;
    }

    public void draw(Canvas canvas) {
        if (!this.path.isEmpty()) {
            canvas.drawPath(this.path, this.paint);
        }
    }
}
