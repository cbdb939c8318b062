package com.pspdfkit.ui.note;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.PageGeometry;

import o.NoteHintDrawable;

/**
 * Stand-in for the PDF library's public API (not served): a hint icon placed at a side or the
 * centre of the annotation's bounding box (PDF coordinates: top is above bottom), shifted
 * horizontally by the template's offset. Its base is the tree's o.NoteHintDrawable.
 */
public abstract class AlignedAnnotationHinterDrawable extends NoteHintDrawable {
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
    private final int horizontalOffset;

    public AlignedAnnotationHinterDrawable(Drawable drawable, Annotation annotation, HinterTemplate template,
                                           HorizontalAlignment horizontalAlignment,
                                           VerticalAlignment verticalAlignment) {
        super(drawable, annotation, template);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.horizontalOffset = template.horizontalOffset;
        scheduleBoundsUpdate();
    }

    @Override
    public void scheduleBoundsUpdate() {
        RectF box = annotation.getBoundingBox(pageRect);
        float x = horizontalAlignment == HorizontalAlignment.LEFT ? box.left
                : horizontalAlignment == HorizontalAlignment.RIGHT ? box.right : box.centerX();
        float y = verticalAlignment == VerticalAlignment.TOP ? Math.max(box.top, box.bottom)
                : verticalAlignment == VerticalAlignment.BOTTOM ? Math.min(box.top, box.bottom)
                : (box.top + box.bottom) / 2.0f;
        pagePoint.set(x, y);
        super.scheduleBoundsUpdate();
    }

    @Override
    public void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
        PageGeometry.a(pagePoint, screenPoint, matrix);
        float x = screenPoint.x + horizontalOffset;
        screenRect.set(x - halfWidth, screenPoint.y - halfHeight, x + halfWidth, screenPoint.y + halfHeight);
        screenRect.round(screenBounds);
    }
}
