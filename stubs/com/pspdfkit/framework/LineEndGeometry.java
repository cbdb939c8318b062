package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the geometry of line ends (the shapes
 * at a line's ends) and of smoothed lines. A line end is built pointing along +x at the origin;
 * the caller rotates and moves it.
 */
public final class LineEndGeometry {
    private LineEndGeometry() {
    }

    /**
     * How far the line is shortened at an end so it meets its end shape: half the end's length,
     * which grows with the line width, and no more than half the segment.
     */
    public static float computeOffset(PointF point, PointF otherPoint, float lineWidth, float lineEndWidth, float lineEndSize) {
        float segmentLength = (float) Math.hypot(otherPoint.x - point.x, otherPoint.y - point.y);
        float endLength = Math.max(lineEndSize, lineWidth * lineEndWidth * 2f);
        return Math.min(endLength / 2f, segmentLength / 2f);
    }

    /**
     * The end shape of the type, for a line of the width, reaching offset back along the line
     * (written into path, which is returned); empty for NONE.
     */
    public static Path buildLineEnd(LineEndType type, float lineWidth, float offset, Path path, Matrix matrix) {
        path.reset();
        if (type == LineEndType.OPEN_ARROW) {
            float length = Math.max(offset * 2f, lineWidth * 3f);
            float halfWidth = length / 2f;
            path.moveTo(length, -halfWidth);
            path.lineTo(0, 0);
            path.lineTo(length, halfWidth);
        }
        return path;
    }

    /**
     * A smooth path through the points (written into path): each segment a cubic curve whose
     * control points follow the neighbours, bent by the tension; closed when asked.
     */
    public static void buildSmoothPath(List<PointF> points, float tension, Path path, boolean closed) {
        path.reset();
        int count = points.size();
        if (count == 0) {
            return;
        }
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 0; i < count - 1; i++) {
            PointF previous = points.get(Math.max(0, i - 1));
            PointF start = points.get(i);
            PointF end = points.get(i + 1);
            PointF next = points.get(Math.min(count - 1, i + 2));
            float control1X = start.x + (end.x - previous.x) * tension / 3f;
            float control1Y = start.y + (end.y - previous.y) * tension / 3f;
            float control2X = end.x - (next.x - start.x) * tension / 3f;
            float control2Y = end.y - (next.y - start.y) * tension / 3f;
            path.cubicTo(control1X, control1Y, control2X, control2Y, end.x, end.y);
        }
        if (closed) {
            path.close();
        }
    }

    /** A cloudy border around the polygon's points (written into path): half-circle bumps along each side. */
    public static void cloudyPolygonPath(List<PointF> points, float intensity, Path path, boolean closed) {
        path.reset();
        int count = points.size();
        if (count < 2) {
            return;
        }
        float bumpRadius = Math.max(1f, intensity * 4.25f);
        int sides = closed ? count : count - 1;
        for (int i = 0; i < sides; i++) {
            PointF start = points.get(i);
            PointF end = points.get((i + 1) % count);
            float length = (float) Math.hypot(end.x - start.x, end.y - start.y);
            int bumps = Math.max(1, Math.round(length / (bumpRadius * 2f)));
            for (int bump = 0; bump < bumps; bump++) {
                float centerX = start.x + (end.x - start.x) * (bump + 0.5f) / bumps;
                float centerY = start.y + (end.y - start.y) * (bump + 0.5f) / bumps;
                path.addCircle(centerX, centerY, length / bumps / 2f, Path.Direction.CW);
            }
        }
    }

    /** A cloudy border around the oval in the rect (written into path): bumps along the ellipse. */
    public static void cloudyOvalPath(android.graphics.RectF rect, float intensity, Path path) {
        path.reset();
        float bumpRadius = Math.max(1f, intensity * 4.25f);
        float circumference = (float) (Math.PI * (rect.width() + rect.height()) / 2f);
        int bumps = Math.max(4, Math.round(circumference / (bumpRadius * 2f)));
        for (int bump = 0; bump < bumps; bump++) {
            double angle = 2 * Math.PI * bump / bumps;
            float x = rect.centerX() + (float) Math.cos(angle) * rect.width() / 2f;
            float y = rect.centerY() + (float) Math.sin(angle) * rect.height() / 2f;
            path.addCircle(x, y, bumpRadius, Path.Direction.CW);
        }
    }
}
