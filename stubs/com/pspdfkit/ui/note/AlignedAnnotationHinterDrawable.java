package com.pspdfkit.ui.note;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's public API (not served): a hint icon placed at a side or the
 * centre of the annotation's bounding box (PDF coordinates: top is above bottom), shifted
 * horizontally by the template's offset.
 */
public abstract class AlignedAnnotationHinterDrawable extends AnnotationHinterDrawable {
    public enum HorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum VerticalAlignment {
        TOP,
        CENTER,
        BOTTOM
    }

    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;

    public AlignedAnnotationHinterDrawable(Drawable drawable, Annotation annotation, HinterTemplate template,
                                           HorizontalAlignment horizontalAlignment,
                                           VerticalAlignment verticalAlignment) {
        super(drawable, annotation, template);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        refresh();
    }

    @Override
    protected void refresh() {
        RectF box = annotation.getBoundingBox(annotationBounds);
        float x = horizontalAlignment == HorizontalAlignment.LEFT ? box.left
                : horizontalAlignment == HorizontalAlignment.RIGHT ? box.right : box.centerX();
        float y = verticalAlignment == VerticalAlignment.TOP ? Math.max(box.top, box.bottom)
                : verticalAlignment == VerticalAlignment.BOTTOM ? Math.min(box.top, box.bottom)
                : (box.top + box.bottom) / 2.0f;
        pagePoint.set(x, y);
        super.refresh();
    }

    @Override
    public void onPageViewUpdated(Matrix matrix) {
        super.onPageViewUpdated(matrix);
        float x = viewPoint.x + template.horizontalOffset;
        tempRect.set(x - halfWidth, viewPoint.y - halfHeight, x + halfWidth, viewPoint.y + halfHeight);
        tempRect.round(bounds);
    }
}
