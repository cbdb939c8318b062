package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;

/**
 * Stand-in for the PDF library's internals (not served): the annotation types whose views take
 * much memory (images and freehand drawings).
 */
public final class AnnotationTypeUtils {
    private AnnotationTypeUtils() {
    }

    public static boolean isMemoryIntensive(AnnotationType type) {
        return type == AnnotationType.STAMP || type == AnnotationType.INK;
    }
}
