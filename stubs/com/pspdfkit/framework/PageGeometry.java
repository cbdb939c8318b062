package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): its page geometry helper, with the one
 * member the tree's search highlights call.
 */
public final class PageGeometry {
    private PageGeometry() {
    }

    /** Maps a rectangle in PDF points to view pixels through the page's matrix (the result is sorted). */
    public static void a(RectF pdfRect, RectF viewRect, Matrix pdfToViewMatrix) {
        pdfToViewMatrix.mapRect(viewRect, pdfRect);
    }

    /** Maps a length in PDF points to view pixels through the page's matrix. */
    public static float b(float pdfLength, Matrix pdfToViewMatrix) {
        return pdfToViewMatrix.mapRadius(pdfLength);
    }

    /** Maps a point in PDF points to view pixels through the page's matrix. */
    public static void a(PointF pdfPoint, PointF viewPoint, Matrix pdfToViewMatrix) {
        float[] xy = {pdfPoint.x, pdfPoint.y};
        pdfToViewMatrix.mapPoints(xy);
        viewPoint.set(xy[0], xy[1]);
    }

    /** The matrix that maps the old box onto the new one (an annotation's points follow its box). */
    public static Matrix a(RectF newRect, RectF oldRect) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(oldRect, newRect, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /** Maps each point through the matrix, in place. */
    public static void a(List<PointF> points, Matrix matrix) {
        float[] xy = new float[2];
        for (PointF point : points) {
            xy[0] = point.x;
            xy[1] = point.y;
            matrix.mapPoints(xy);
            point.set(xy[0], xy[1]);
        }
    }

    /** Maps a point in view pixels back into PDF points, in place, through the inverse of the page's matrix. */
    public static void b(PointF viewPoint, Matrix pdfToViewMatrix) {
        MatrixUtils.toPdfPoint(viewPoint, pdfToViewMatrix);
    }
}
