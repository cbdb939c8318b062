package com.pspdfkit.framework;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampType;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the stamp
 * appearance helpers that StampDrawable draws with. The property keys are the ones StampDrawable
 * reads: 4000 the stamp's type name, 6002 its own text.
 */
public final class StampRotation {
    private StampRotation() {
    }

    /** The stamp's text: its own, else the name of its predefined stamp, in capitals. */
    public static String getLabelText(Annotation stamp) {
        String text = stamp.properties.getString(6002);
        if (text != null) {
            return text;
        }
        String typeName = stamp.properties.getString(4000);
        PredefinedStampType type = PredefinedStampType.fromStampType(typeName == null ? null : new StampType(typeName));
        String name = type.getStampName() != null ? type.getStampName() : typeName;
        return name == null ? "" : name.replaceAll("([a-z])([A-Z])", "$1 $2").toUpperCase();
    }

    public static int getStampColor(Annotation stamp) {
        return stamp.getColor();
    }

    /** A check mark in a 100 x 100 space, y pointing up. */
    public static Path createAcceptedPath() {
        Path path = new Path();
        path.moveTo(5, 55);
        path.lineTo(20, 70);
        path.lineTo(40, 45);
        path.lineTo(80, 95);
        path.lineTo(95, 80);
        path.lineTo(40, 10);
        path.close();
        return path;
    }

    /** A cross in a 100 x 100 space. */
    public static Path createRejectedPath() {
        Path path = new Path();
        path.moveTo(5, 20);
        path.lineTo(35, 50);
        path.lineTo(5, 80);
        path.lineTo(20, 95);
        path.lineTo(50, 65);
        path.lineTo(80, 95);
        path.lineTo(95, 80);
        path.lineTo(65, 50);
        path.lineTo(95, 20);
        path.lineTo(80, 5);
        path.lineTo(50, 35);
        path.lineTo(20, 5);
        path.close();
        return path;
    }

    /**
     * A sign-here tag: the bounds with an arrow point on the left fifth; with a stroke width, the
     * ring of that width (its inside left out by the even-odd rule).
     */
    public static Path createSignaturePath(RectF bounds, float cornerRadiusX, float cornerRadiusY, float strokeWidth) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        addTag(path, bounds);
        if (strokeWidth > 0) {
            RectF inner = new RectF(bounds);
            inner.inset(strokeWidth, strokeWidth);
            if (inner.width() > 0 && inner.height() > 0) {
                addTag(path, inner);
            }
        }
        return path;
    }

    private static void addTag(Path path, RectF bounds) {
        float arrowEnd = bounds.left + bounds.width() / 5;
        path.moveTo(bounds.left, bounds.centerY());
        path.lineTo(arrowEnd, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        path.lineTo(bounds.right, bounds.bottom);
        path.lineTo(arrowEnd, bounds.bottom);
        path.close();
    }

    /** The largest text size at which the text fits the width and the height. */
    public static float computeTextSize(String text, Paint paint, float width, float height, DisplayMetrics displayMetrics) {
        float size = Math.max(height, 1f);
        paint.setTextSize(size);
        float textWidth = paint.measureText(text);
        if (textWidth > width && textWidth > 0) {
            size = size * width / textWidth;
        }
        return Math.max(size, 1f);
    }

    /** Shrinks the bounds to the text at the paint's size, centred in them. */
    public static void fitTextBounds(String text, RectF bounds, Paint paint) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        bounds.left = centerX - paint.measureText(text) / 2;
        bounds.right = centerX + paint.measureText(text) / 2;
        bounds.top = centerY - textBounds.height() / 2f;
        bounds.bottom = centerY + textBounds.height() / 2f;
    }

    /** A stamp's rotation, kept under property 10 in degrees, read back within 0 to 359. */
    public static int getRotation(com.pspdfkit.annotations.StampAnnotation stamp) {
        int degrees = stamp.properties.a(10, 0);
        return ((degrees % 360) + 360) % 360;
    }
}
