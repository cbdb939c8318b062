/*
 * Supplies an AlignedAnnotationHinterDrawable whose alignment is fixed to center on both axes, so
 * callers pass only the icon source, the annotation and the layout template.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;
import com.pspdfkit.ui.note.HinterTemplate;
import com.pspdfkit.annotations.Annotation;

/**
 * Annotation hinter drawable that is centered over the annotation.
 */
public final class CenteredAnnotationHinterDrawable extends AlignedAnnotationHinterDrawable {
    public CenteredAnnotationHinterDrawable(final Drawable hinterIconSource,
                                            final Annotation annotation,
                                            final HinterTemplate annotationLayout) {
        // Both alignments are hard-wired here, so this constructor offers no other placement.
        super(hinterIconSource, annotation, annotationLayout, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }
}
