package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineEndType;

/**
 * Stand-in for the PDF library's internals (not served): its annotation geometry helper, with the
 * members the annotation classes call. a(annotation) is the border width (property 101, 1 when
 * unset, as the line annotations read it); a(point, next, end, width) is the box that a line-end
 * shape of that width covers around the point.
 */
public final class AnnotationGeometry {
    private AnnotationGeometry() {
    }

    /** The annotation's border width, in PDF points. */
    public static float a(Annotation annotation) {
        return annotation.properties.a(101, Float.valueOf(1.0f));
    }

    /**
     * The box a line end covers at point, on the segment towards next: none for NONE, else a square
     * of three widths on each side of the point.
     */
    public static RectF a(PointF point, PointF next, LineEndType lineEnd, float width) {
        float half = lineEnd == LineEndType.NONE ? 0.0f : 3.0f * width;
        return new RectF(point.x - half, point.y - half, point.x + half, point.y + half);
    }
}
