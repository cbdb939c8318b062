package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.PageGeometry;
import com.pspdfkit.framework.rf;
import o.NoteHintDrawable;
import com.pspdfkit.ui.note.HinterTemplate;

/**
 * Hinter drawable anchored at the right center of the annotation's bounding box.
 */
public final class PointHinterDrawable extends NoteHintDrawable implements rf {

    private final int xOffset;

    /**
     * Constructs a new drawable for the given annotation.
     *
     * @param drawable The drawable to be displayed.
     * @param annotation The annotation the drawable is attached to.
     * @param stampTemplate The template holding the drawable's layout values.
     */
    public PointHinterDrawable(@NonNull Drawable drawable, @NonNull Annotation annotation, @NonNull HinterTemplate stampTemplate) {
        super(drawable, annotation, stampTemplate);
        // The offset is read once here, so later changes to the template do not move the drawable.
        xOffset = stampTemplate.horizontalOffset;
        // Listen for property changes of the annotation, so that we can update the drawable.
        annotation.internal
            .addOnAnnotationPropertyChangeListener(this);
        // Compute the anchor point right away, so the drawable is positioned from the start.
        scheduleBoundsUpdate();
    }

    @Override
    public final void recycle() {
        super.recycle();
        // We're done now.
        annotation.internal
            .removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void updateTransformation(@NonNull Matrix matrix) {
        super.updateTransformation(matrix);

        // We're using page coords, so we'll have to map the position into view coords.
        PageGeometry.a(pagePoint, screenPoint, matrix);
        // Center the drawable on the anchor point, shifted horizontally by the offset.
        PointF anchorPoint = this.screenPoint;
        // Worked example: anchor x 100, offset 8 and width 40 give left 88 and right 128.
        anchorPoint.x += xOffset;
        RectF tmp = this.screenRect;
        tmp.top = anchorPoint.y - halfHeight;
        tmp.bottom = anchorPoint.y + halfHeight;
        tmp.left = anchorPoint.x - halfWidth;
        tmp.right = anchorPoint.x + halfWidth;
        // Rounds each edge to the nearest int to produce the integer bounds.
        tmp.round(this.screenBounds);
    }

    @Override
    public void onAnnotationPropertyChange(@NonNull Annotation annotation, int propertyType, Object oldValue, @Nullable Object value) {
        // Only property type 9 triggers a recomputation of the anchor.
        if (propertyType == 9) {
            scheduleBoundsUpdate();
        }
    }

    @Override
    public final void scheduleBoundsUpdate() {

        annotation.getBoundingBox(this.pageRect);
        final RectF boundingBox = this.pageRect;
        float rightX = boundingBox.right;
        // This is the midpoint of top and bottom, whichever is larger. Worked example: top 700 and
        // bottom 500 give 600.
        float centerY = boundingBox.top - (boundingBox.top - boundingBox.bottom) * 0.5f;
        // Updates the existing pagePoint in place instead of replacing it.
        pagePoint.set(rightX, centerY);

        super.scheduleBoundsUpdate();
    }
}
