/*
 * Creates a note hinter drawable that the AlignedAnnotationHinterDrawable base class positions to
 * the right of the annotation and centered vertically.
 */
package app;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;
import com.pspdfkit.ui.note.HinterTemplate;

/**
 * Annotation hinter drawable that aligns itself on the right center of the annotation.
 */
public final class RightCenterCustomHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterCustomHinterDrawable(@NonNull Drawable drawable, @NonNull Annotation annotation,
                                @NonNull HinterTemplate stampTemplate) {
        // The alignment is fixed here; callers supply only the drawable, the annotation and the
        // template.
        super(drawable, annotation, stampTemplate, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
    }
}
