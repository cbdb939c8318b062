/*
 * Turns the points collected for the current matrix and scale into a polygon annotation, either by
 * creating a new one or by updating an existing one. Colour, fill, thickness, alpha and border
 * style come from the AnnotationBorderRenderer passed to the base controller.
 * updateAnnotationProperties applies those settings in both paths.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import support.BorderStylePreset;

public class PolygonShape extends PolylineShapeController<AnnotationBorderRenderer> {
    @Override
    public Annotation createAnnotation(int pageIndex, Matrix matrix, float scale) {
        List<PointF> scaledPoints = a(matrix, scale);
        // With fewer than two points, no annotation is created and null is returned.
        if (scaledPoints.size() < 2) {
            return null;
        }
        PolygonAnnotation polygonAnnotation = new PolygonAnnotation(pageIndex, scaledPoints);
        updateAnnotationProperties(polygonAnnotation);
        return polygonAnnotation;
    }

    public PolygonShape() {
        // The defaults are colour 0, fill 0, thickness 1, alpha 1 and the default border style.
        super(new AnnotationBorderRenderer(0, 0, 1.0f, 1.0f, BorderStylePreset.DEFAULT));
    }

    public PolygonShape(int color, int fillColor, float thickness, float alpha, BorderStylePreset borderStyle) {
        super(new AnnotationBorderRenderer(color, fillColor, thickness, alpha, borderStyle));
    }

    @Override
    public boolean updateAnnotationPoints(Annotation annotation, Matrix matrix, float scale) {
        if (annotation instanceof PolygonAnnotation) {
            List<PointF> scaledPoints = a(matrix, scale);
            // Too few points leave the annotation untouched and report no change.
            if (scaledPoints.size() < 2) {
                return false;
            }
            PolygonAnnotation polygonAnnotation = (PolygonAnnotation) annotation;
            boolean z = false;
            if (!polygonAnnotation.getPoints().equals(scaledPoints)) {
                polygonAnnotation.setPoints(scaledPoints);
                z = true;
            }
            // The non-short-circuit | always runs the property update. The result is true if
            // either the points or the properties changed, for example when the points are equal
            // but the colour differs.
            return z | updateAnnotationProperties(annotation);
        }
        // Any annotation that is not a polygon is rejected.
        throw new IllegalArgumentException("You need to pass a PolygonAnnotation to this shape.");
    }
}
