package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.AbstractLineAnnotation;
import support.BorderStylePreset;

/**
 * Stand-in for the PDF library's internals (not served): a shape being drawn on a page, the state
 * it is drawn with (its appearance: points in the page view's pixels at the zoom, colours, width,
 * border), and how it becomes an annotation and writes its style to one. The kinds of shape make
 * their annotations; a holder of a style alone makes none.
 */
public class BaseStateHolder<S extends AnnotationAppearance> implements AnnotationTransformer {
    protected final S a_3;
    private RenderState renderState = RenderState.IN_PROGRESS;
    private final Matrix pointMatrix = new Matrix();
    private float pointScale = 1f;

    public BaseStateHolder(S state) {
        this.a_3 = state;
    }

    /** The annotation the shape makes on the page, or null when it makes none. */
    public Annotation createAnnotation(int pageIndex, Matrix pdfToViewMatrix, float scale) {
        return null;
    }

    /** Writes the shape's points into the annotation; true when they changed. */
    public boolean updateAnnotationPoints(Annotation annotation, Matrix pdfToViewMatrix, float scale) {
        return updateAnnotationProperties(annotation);
    }

    /** The shape's points in PDF points: scaled back from the zoom and mapped through the page's matrix. */
    protected List<PointF> getPoints(Matrix pdfToViewMatrix, float scale) {
        List<PointF> result = new ArrayList<>(a_3.p().size());
        for (PointF point : a_3.p()) {
            PointF pdfPoint = new PointF(point.x * scale, point.y * scale);
            MatrixUtils.toPdfPoint(pdfPoint, pdfToViewMatrix);
            result.add(pdfPoint);
        }
        return result;
    }

    /** Writes the shape's style into the annotation; true when something changed. */
    public boolean updateAnnotationProperties(Annotation annotation) {
        boolean changed = false;
        changed |= put(annotation, 2, a_3.c());
        changed |= put(annotation, 11, a_3.d());
        changed |= put(annotation, 12, a_3.e());
        changed |= put(annotation, 101, a_3.b());
        BorderStylePreset style = a_3.borderStyle;
        if (style != null) {
            changed |= put(annotation, 14, style.borderStyle);
            changed |= put(annotation, 15, style.dashArray);
            changed |= put(annotation, 24, style.borderEffect);
            changed |= put(annotation, 25, style.borderEffectIntensity);
        }
        if (a_3 instanceof PolylineAppearance && annotation instanceof AbstractLineAnnotation) {
            app.ValuePair<com.pspdfkit.annotations.LineEndType, com.pspdfkit.annotations.LineEndType> ends =
                    ((PolylineAppearance) a_3).getLineEnds();
            AbstractLineAnnotation line = (AbstractLineAnnotation) annotation;
            if (!Objects.equals(line.getLineEnds(), ends)) {
                line.setLineEnds(ends.first, ends.second);
                changed = true;
            }
        }
        if (changed) {
            annotation.nativeHolder.synchronizeToNativeObjectIfAttached();
        }
        return changed;
    }

    private static boolean put(Annotation annotation, int key, Object value) {
        if (Objects.equals(annotation.properties.a(key, Object.class), value)) {
            return false;
        }
        annotation.properties.put(key, value);
        return true;
    }

    /** Takes the transformation the shape's points are drawn with. */
    public void a(PointF pageOffset, Matrix pointTransformationMatrix, float scale) {
        pointMatrix.set(pointTransformationMatrix);
        pointMatrix.postTranslate(pageOffset.x, pageOffset.y);
        pointScale = scale;
    }

    /** Takes the annotation's style into the shape; true when something changed. */
    public boolean a(Annotation annotation, Matrix pointTransformationMatrix, float scale, boolean finished) {
        int color = annotation.getColor();
        int fillColor = annotation.properties.a(11, 0);
        float alpha = annotation.properties.a(12, 1f);
        float width = annotation.properties.a(101, 1f);
        BorderStyle borderStyle = annotation.properties.getTypedOrDefault(14, BorderStyle.class, BorderStyle.SOLID);
        BorderEffect borderEffect = annotation.properties.getTypedOrDefault(24, BorderEffect.class, BorderEffect.NO_EFFECT);
        float intensity = annotation.properties.a(25, 0f);
        @SuppressWarnings("unchecked")
        List<Integer> dashArray = annotation.properties.getTyped(15, List.class);
        boolean changed = a_3.c() != color || a_3.d() != fillColor || a_3.e() != alpha || a_3.b() != width
                || a_3.k() != borderStyle || a_3.i() != borderEffect || a_3.j() != intensity
                || !Objects.equals(a_3.l(), dashArray);
        if (changed) {
            a_3.color = color;
            a_3.fillColor = fillColor;
            a_3.alpha = alpha;
            a_3.lineWidth = width;
            a_3.borderStyle = new BorderStylePreset(borderStyle, borderEffect, intensity, dashArray);
        }
        a_3.a(!finished);
        return changed;
    }

    /** The observer told when the shape is finished. */
    public void a(ShapeDrawingEvents.a observer) {
        a_3.a(observer);
    }

    @Override
    public Annotation createTransformed(int pageIndex, Matrix matrix, float scale) {
        return createAnnotation(pageIndex, matrix, scale);
    }

    @Override
    public boolean applyTransform(Annotation target, Matrix matrix, float scale) {
        return updateAnnotationPoints(target, matrix, scale);
    }

    @Override
    public boolean applyTransformInPlace(Annotation target, Matrix matrix, float scale) {
        return AnnotationTransformerDefaults.$default$applyTransformInPlace(this, target, matrix, scale);
    }

    @Override
    public boolean applyTransformWithFlag(Annotation target, Matrix matrix, float scale, boolean transformInPlace) {
        return updateAnnotationPoints(target, matrix, scale);
    }

    @Override
    public RenderState getRenderState() {
        return renderState;
    }

    @Override
    public void setRenderState(RenderState renderState) {
        this.renderState = renderState;
    }

    @Override
    public void draw(Canvas canvas, Paint fillPaint, Paint strokePaint, Matrix pdfToViewMatrix, float scale) {
        a_3.draw(canvas, strokePaint != null ? strokePaint : fillPaint, fillPaint, pdfToViewMatrix, scale);
    }
}
