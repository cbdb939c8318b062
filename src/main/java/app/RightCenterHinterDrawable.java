package app;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;
import com.pspdfkit.ui.note.HinterTemplate;

/**
 * Annotation hinter drawable that aligns itself on the right center of the annotation.
 */
public final class RightCenterHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterHinterDrawable(@NonNull Drawable drawable, @NonNull Annotation annotation,
                                @NonNull HinterTemplate stampTemplate) {
        // Alignment is fixed at right and vertical center. Only the drawable, annotation and
        // template vary per instance.
        super(drawable, annotation, stampTemplate, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
    }
}
