/*
 * Keeps an annotation's point list in step with a_3 and checks whether a_3's drawing properties
 * still match an annotation's. An update through a(Annotation, Matrix, float, boolean) first runs
 * the superclass update, then b maps the points through PageGeometry.a with the matrix post-scaled
 * by 1/scale and passes them to a_3 only when they differ. A hash of the last points skips
 * repeated work, and a(PointF, Matrix, float) clears it so the next update rebuilds the points.
 * a(Matrix, float) works the other way, scaling a_3's points up and mapping them through
 * PageGeometry.b.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ValuePair;
import com.pspdfkit.annotations.Annotation;

/**
 * A controller/wrapper for all shape polyline displays.
 *
 * @param <ShapeDelegate> The shape delegate this controller displays. It must be a subclass of
 *                        {@link com.pspdfkit.framework.y3}.
 */
public class PolylineShapeController<ShapeDelegate extends AnnotationAppearance> extends BaseStateHolder<ShapeDelegate> {

    // Hash of the last applied annotation points.
    private int b;

    PolylineShapeController(ShapeDelegate shapeDelegate) {
        super(shapeDelegate);
    }

    /**
     * Returns true only when new points were handed to a_3; an equal hash counts as unchanged and
     * returns false at once.
     */
    private boolean b(Annotation annotation, Matrix transformationMatrix, float scale, boolean finished) {
        List<PointF> innerPoints = gg.h(annotation);
        int newPointsHash = innerPoints.hashCode();
        if (b == newPointsHash) {
            return false;
        }
        // The hash is stored before the comparison below, so a later call with the same points
        // returns early even if this call changes nothing.
        b = newPointsHash;
        Matrix transformationMatrixWithScale = new Matrix(transformationMatrix);
        // postScale appends the factor after the given transform: with scale 2, every mapped point
        // is then halved.
        transformationMatrixWithScale.postScale(1f / scale, 1f / scale);

        List<PointF> scaledPoints = new ArrayList<>(innerPoints.size());
        for (PointF innerPoint : innerPoints) {
            PointF point = new PointF();
            PageGeometry.a(innerPoint, point, transformationMatrixWithScale);
            scaledPoints.add(point);
        }

        List<PointF> polyPoints = a_3.p();
        // a_3 gets the points when it holds fewer than two, even if the lists are equal, or when
        // they differ; finished also triggers o() after the new points are set.
        if (polyPoints.size() < 2 || (!scaledPoints.equals(polyPoints))) {
            a_3.b(scaledPoints);
            if (finished) {
                a_3.o();
            }
            return true;
        }
        return false;
    }

    public final void c() {
        a_3.r();
    }

    @Override public void a(PointF pageOffset, Matrix pointTransformationMatrix, float scale) {
        // Zeroing the hash makes the next annotation update rebuild the points even if they are
        // unchanged, because the mapping they depend on was just replaced.
        b = 0;
        super.a(pageOffset, pointTransformationMatrix, scale);
    }

    @Override
    public boolean a(Annotation annotation, Matrix pointTransformationMatrixWithScale, float scale, boolean finished) {
        // The non-short-circuit | ensures b runs even when the superclass already reports a
        // change, so the stored hash and points stay current.
        boolean b = super.a(annotation, pointTransformationMatrixWithScale, scale, finished);
        return b | b(annotation, pointTransformationMatrixWithScale, scale, finished);
    }

    /**
     * Opposite direction: multiplies by scale first, then applies the matrix through PageGeometry.b.
     */
    protected List<PointF> a(Matrix pointTransformationMatrixWithScale, float scale) {
        // For example, a stored point (50, 20) with scale 2 becomes (100, 40) before
        // PageGeometry.b; each call returns a new list of new PointF objects.
        List<PointF> scaledPoints = new ArrayList<>(a_3.p().size());
        for (PointF polyPoint : a_3.p()) {
            PointF scaledPoint = new PointF();
            float newX = polyPoint.x * scale;
            float newY = polyPoint.y * scale;
            scaledPoint.set(newX, newY);
            PageGeometry.b(scaledPoint, pointTransformationMatrixWithScale);
            scaledPoints.add(scaledPoint);
        }
        return scaledPoints;
    }

    public final void a(final boolean finished) {
        a_3.a(finished);
    }

    @Override
    public void a(ShapeDrawingEvents.a polyEventsObserver) {
        a_3.a(polyEventsObserver);
    }

    public boolean a(int annotationColor, int annotationFillColor, float annotationAlpha, BorderStyle annotationBorderStyle, BorderEffect annotationBorderEffect, float annotationBorderEffectIntensity, List<Integer> annotationDashArray, float annotationBorderWidth, ValuePair<LineEndType, LineEndType> annotationEndpointLineEndTypes) {
        // Floats are compared with ==, so the result is true only on exact equality. Line end types
        // are compared only where the display draws them.
        return a_3.c() == annotationColor && a_3.d() == annotationFillColor && a_3.e() == annotationAlpha && a_3.k() == annotationBorderStyle && a_3.i() == annotationBorderEffect && a_3.j() == annotationBorderEffectIntensity && Objects.equals(a_3.l(), annotationDashArray) && a_3.b() == annotationBorderWidth
                && (!(a_3 instanceof PolylineAppearance) || Objects.equals(((PolylineAppearance) a_3).getLineEnds(), annotationEndpointLineEndTypes));
    }

    public final void b() {
        a_3.o();
    }
}
