package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): which annotations a page shows as views
 * over the page rather than rendered into the page bitmap. By default the icon annotations (notes,
 * files, sounds) are views; the rest are rendered.
 */
public final class AnnotationFilters {
    public static final EnumSet<AnnotationType> defaultVisibleTypes =
            EnumSet.of(AnnotationType.NOTE, AnnotationType.FILE, AnnotationType.SOUND);

    private AnnotationFilters() {
    }

    /** The annotations that are shown (visible, not replies), in order. */
    public static List<Annotation> filterAnnotations(List<Annotation> annotations) {
        List<Annotation> shown = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            if (AnnotationUtils.isVisible(annotation)) {
                shown.add(annotation);
            }
        }
        return shown;
    }

    /** The types as a set of their own (the kinds without a page of their own, NONE, left out). */
    public static EnumSet<AnnotationType> normalizeTypes(EnumSet<AnnotationType> types) {
        EnumSet<AnnotationType> normalized = EnumSet.copyOf(types);
        normalized.remove(AnnotationType.NONE);
        return normalized;
    }

    /** Whether the engine renders the annotation into the page bitmap (it is in a document and visible). */
    public static boolean isRenderable(Annotation annotation) {
        return annotation.internalDocument != null && annotation.nativeHolder.getNativeAnnotation() != null
                && AnnotationUtils.isVisible(annotation);
    }
}
