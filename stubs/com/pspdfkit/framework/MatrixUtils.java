package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Stand-in for the PDF library's internals (not served): mapping of points, rectangles and
 * lengths through a matrix, with the members that the tree calls.
 */
public final class MatrixUtils {
    private static final float[] POINT = new float[2];

    private MatrixUtils() {
    }

    /** Maps the point in place. */
    public static synchronized void mapPoint(PointF point, Matrix matrix) {
        POINT[0] = point.x;
        POINT[1] = point.y;
        matrix.mapPoints(POINT);
        point.set(POINT[0], POINT[1]);
    }

    /** Maps the rectangle in place. */
    public static void mapRect(RectF rect, Matrix matrix) {
        matrix.mapRect(rect);
    }

    /** Maps src into dst. */
    public static void mapRect(RectF src, RectF dst, Matrix matrix) {
        matrix.mapRect(dst, src);
    }

    /** Maps a length through the matrix's scale. */
    public static float mapLength(float length, Matrix matrix) {
        return matrix.mapRadius(length);
    }

    /** Maps a rect in view pixels back into PDF points (into pdfRect), through the inverse of the page's matrix. */
    public static void mapToPdf(RectF viewRect, RectF pdfRect, Matrix pdfToViewMatrix) {
        Matrix viewToPdf = new Matrix();
        pdfToViewMatrix.invert(viewToPdf);
        viewToPdf.mapRect(pdfRect, viewRect);
    }

    /** Maps a length in view pixels back into PDF points, through the inverse of the page's matrix. */
    public static float viewToPdfLength(float length, Matrix pdfToViewMatrix) {
        Matrix viewToPdf = new Matrix();
        pdfToViewMatrix.invert(viewToPdf);
        return viewToPdf.mapRadius(length);
    }

    /** Maps a point in view pixels back into PDF points, through the inverse of the page's PDF-to-view matrix. */
    public static void toPdfPoint(PointF point, Matrix pdfToViewMatrix) {
        Matrix viewToPdf = new Matrix();
        pdfToViewMatrix.invert(viewToPdf);
        mapPoint(point, viewToPdf);
    }
}
