package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the view that draws shape annotations
 * (lines, polygons, ink, boxes) over a page, and the overlay of a text box. It outlines the
 * annotation's box in its colour; the exact shape is rendered with the page.
 */
public class AnnotationOverlayView extends AnnotationViewBase<Annotation> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnnotationOverlayView(Context context, PdfConfiguration configuration) {
        super(context, configuration);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** A view over the given annotations (the first one is shown). */
    public AnnotationOverlayView(Context context, List<? extends Annotation> annotations, PdfConfiguration configuration) {
        this(context, configuration);
        if (!annotations.isEmpty()) {
            setAnnotation(annotations.get(0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Annotation annotation = getAnnotation();
        if (annotation != null && annotation.getColor() != 0) {
            paint.setColor(annotation.getColor());
            paint.setStrokeWidth(annotation.properties.getOrDefault(101, 1f));
            canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        super.onDraw(canvas);
    }
}
