/*
 * Turns the first two points of a drawn shape into a LineAnnotation and keeps an existing line in
 * sync with them. Points come from the inherited getPoints using the given matrix and float, and
 * any points after the second are ignored. With fewer than two points, no annotation is created or
 * changed. Appearance values passed to the constructor are held in a PolylineAppearance and
 * applied through updateAnnotationProperties.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;
import java.util.Objects;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineAnnotation;
import app.ValuePair;
import support.BorderStylePreset;

public class LineAnnotationShape extends BaseStateHolder<PolylineAppearance> {
    public LineAnnotationShape() {
        super(new PolylineAppearance());
    }

    @Override
    public Annotation createAnnotation(int i, Matrix matrix, float f) {
        // Each helper calls getPoints separately, and either one returns null when fewer than two
        // points exist.
        PointF startPoint = getStartPoint(matrix, f);
        PointF endPoint = getEndPoint(matrix, f);
        if (startPoint == null || endPoint == null) {
            return null;
        }
        LineAnnotation lineAnnotation = new LineAnnotation(i, startPoint, endPoint);
        updateAnnotationProperties(lineAnnotation);
        return lineAnnotation;
    }

    private PointF getEndPoint(Matrix matrix, float f) {
        List<PointF> points = getPoints(matrix, f);
        if (points.size() < 2) {
            return null;
        }
        return points.get(1);
    }

    private PointF getStartPoint(Matrix matrix, float f) {
        List<PointF> points = getPoints(matrix, f);
        if (points.size() < 2) {
            return null;
        }
        return points.get(0);
    }

    public LineAnnotationShape(int i, int i2, float f, float f2, BorderStylePreset style, ValuePair<LineEndType, LineEndType> lineEnds) {
        super(new PolylineAppearance(i, i2, f, f2, style, lineEnds));
    }

    @Override
    public boolean updateAnnotationPoints(Annotation annotation, Matrix matrix, float f) {
        // Any annotation that is not a LineAnnotation is rejected with IllegalArgumentException.
        // The method returns true only when the endpoints or the properties changed.
        if (!(annotation instanceof LineAnnotation)) {
            throw new IllegalArgumentException("You need to pass a LineAnnotation to this shape.");
        }
        PointF startPoint = getStartPoint(matrix, f);
        PointF endPoint = getEndPoint(matrix, f);
        boolean z = false;
        if (startPoint == null || endPoint == null) {
            return false;
        }
        LineAnnotation lineAnnotation = (LineAnnotation) annotation;
        ValuePair<PointF, PointF> linePoints = lineAnnotation.getEndpoints();
        // Endpoints are written only when either one differs, so unchanged points do not count as
        // a change. For example, the same start with a moved end still triggers setEndpoints.
        if (!Objects.equals(linePoints.first, startPoint) || !Objects.equals(linePoints.second, endPoint)) {
            MiscUtils.checkNotNull(startPoint, "point1", "Points may not be null.");
            MiscUtils.checkNotNull(endPoint, "point2", "Points may not be null.");
            lineAnnotation.setEndpoints(startPoint, endPoint);
            z = true;
        }
        // The non-short-circuit OR makes the property update run even when the endpoints have
        // already changed.
        return z | updateAnnotationProperties(annotation);
    }
}
