package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.CircleAnnotation;
import com.pspdfkit.annotations.SquareAnnotation;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): a box or circle being drawn, the box
 * spanned by its first and last point, which becomes a square or circle annotation.
 */
public abstract class BaseShapeTransformer extends BaseStateHolder<AnnotationBorderRenderer> {
    /** The kinds of shape. */
    public enum ShapeType {
        SQUARE,
        CIRCLE
    }

    private final ShapeType shapeType;

    protected BaseShapeTransformer(AnnotationBorderRenderer state, ShapeType shapeType) {
        super(state);
        this.shapeType = shapeType;
    }

    /** The box in PDF points, or null with fewer than two points. */
    private RectF getBox(Matrix pdfToViewMatrix, float scale) {
        List<PointF> points = getPoints(pdfToViewMatrix, scale);
        if (points.size() < 2) {
            return null;
        }
        PointF first = points.get(0);
        PointF last = points.get(points.size() - 1);
        return new RectF(Math.min(first.x, last.x), Math.max(first.y, last.y), Math.max(first.x, last.x), Math.min(first.y, last.y));
    }

    @Override
    public Annotation createAnnotation(int pageIndex, Matrix pdfToViewMatrix, float scale) {
        RectF box = getBox(pdfToViewMatrix, scale);
        if (box == null) {
            return null;
        }
        Annotation annotation = shapeType == ShapeType.CIRCLE ? new CircleAnnotation(pageIndex, box) : new SquareAnnotation(pageIndex, box);
        updateAnnotationProperties(annotation);
        return annotation;
    }

    @Override
    public boolean updateAnnotationPoints(Annotation annotation, Matrix pdfToViewMatrix, float scale) {
        RectF box = getBox(pdfToViewMatrix, scale);
        boolean changed = false;
        if (box != null && !box.equals(annotation.getBoundingBox())) {
            annotation.setBoundingBox(box);
            changed = true;
        }
        return changed | updateAnnotationProperties(annotation);
    }
}
