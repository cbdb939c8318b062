package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;
import com.pspdfkit.framework.PageGeometry;
import com.pspdfkit.framework.rf;
import o.NoteHintDrawable;
import com.pspdfkit.ui.note.HinterTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Hinter drawable anchored at the first point of an ink, polyline or polygon annotation.
 */
public final class InkPolylineHinterDrawable extends NoteHintDrawable implements rf {
    /**
     * Constructs a new drawable for the given annotation.
     *
     * @param drawable      The drawable to be displayed.
     * @param annotation    The annotation the drawable is attached to.
     * @param stampTemplate The template holding the drawable's layout values.
     */
    public InkPolylineHinterDrawable(@NonNull Drawable drawable, @NonNull Annotation annotation,
                                     @NonNull HinterTemplate stampTemplate) {
        // The constructor registers a property change listener, and only recycle() removes it.
        // Every instance must be released once it is no longer displayed.
        super(drawable, annotation, stampTemplate);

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
        PageGeometry.a(pagePoint, screenPoint, getTransformation());

        // Position the drawable horizontally centered on the anchor point, below it.
        final Rect boundingBox = this.screenBounds;
        final PointF centerBottomPoint = this.screenPoint;
        // Worked example: anchor (100, 200) with width 40 and height 20 gives left 80 and top 210.
        // The int cast truncates toward zero.
        int x = (int) (centerBottomPoint.x - halfWidth);
        int y = (int) (centerBottomPoint.y + halfHeight);
        boundingBox.left = x;
        boundingBox.top = y;
        // Right and bottom are derived from left and top, so the box is always exactly width by
        // height after truncation.
        boundingBox.right = boundingBox.left + iconWidth;
        boundingBox.bottom = boundingBox.top + iconHeight;
    }

    @Override
    public void onAnnotationPropertyChange(@NonNull Annotation annotation, int propertyType, Object oldValue, @Nullable Object value) {
        // Property 100 holds the ink lines.
        if (propertyType == 100 || propertyType == 103) {
            scheduleBoundsUpdate();
        }
    }

    @Override
    public final void scheduleBoundsUpdate() {

        // If the annotation has no points, pagePoint keeps its previous value and is not cleared.
        if (annotation.getType() == AnnotationType.INK) {
            List<PointF> selectedPoints = new ArrayList<>();
            List<List<PointF>> inkLines = ((InkAnnotation) annotation)
                .properties.a(100, List.class);
            // A missing ink line list is treated as empty. Only the first point of the first line
            // is used.
            if (inkLines == null) {
                inkLines = new ArrayList<>();
            }
            if (inkLines.size() > 0) {
                selectedPoints = inkLines.get(0);
            }
            if (!selectedPoints.isEmpty()) {
                pagePoint = selectedPoints.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            List<PointF> selectedPoints = ((PolylineAnnotation) annotation).getPoints();
            if (!selectedPoints.isEmpty()) {
                pagePoint = selectedPoints.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYGON) {
            List<PointF> selectedPoints = ((PolygonAnnotation) annotation).getPoints();
            if (!selectedPoints.isEmpty()) {
                pagePoint = selectedPoints.get(0);
            }
        } else {
            // The constructor calls refresh(), so building this drawable for any other annotation
            // type throws.
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, " +
                "polyline and polygon annotations.");
        }
        // Called last, once pagePoint already holds the new anchor.
        super.scheduleBoundsUpdate();
    }
}
