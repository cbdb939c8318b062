package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import support.BorderStylePreset;

/**
 * Stand-in for the PDF library's internals (not served): a closed shape's border and fill drawn
 * through its corners (a text box's or a polygon's).
 */
public class AnnotationBorderRenderer extends AnnotationAppearance {
    private final Path path = new Path();
    private final Path scaledPath = new Path();
    private final Matrix scaleMatrix = new Matrix();

    public AnnotationBorderRenderer(int color, int fillColor, float lineWidth, float alpha, BorderStylePreset borderStyle) {
        super(color, fillColor, lineWidth, alpha, borderStyle);
    }

    /** Builds the closed path through the corners. */
    public void prepare() {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (!points.isEmpty()) {
            path.close();
        }
    }

    @Override
    protected void drawContent(Canvas canvas, Paint linePaint, Paint fillPaint, float scale) {
        prepare();
        scaleMatrix.setScale(scale, scale);
        path.transform(scaleMatrix, scaledPath);
        if (fillPaint != null && fillPaint.getColor() != 0) {
            canvas.drawPath(scaledPath, fillPaint);
        }
        canvas.drawPath(scaledPath, linePaint);
    }
}
