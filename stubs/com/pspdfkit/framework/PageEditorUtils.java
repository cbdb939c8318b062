package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

import java.util.EnumSet;

/**
 * Stand-in for the PDF library's internals (not served): which annotations a page's editor draws
 * itself while they are edited (text boxes, ink, shapes and stamps).
 */
public final class PageEditorUtils {
    private static final EnumSet<AnnotationType> EDITOR_DRAWN_TYPES = EnumSet.of(AnnotationType.FREETEXT,
            AnnotationType.INK, AnnotationType.LINE, AnnotationType.POLYLINE, AnnotationType.POLYGON,
            AnnotationType.SQUARE, AnnotationType.CIRCLE, AnnotationType.STAMP);

    private PageEditorUtils() {
    }

    public static boolean isHandledByEditor(Annotation annotation) {
        return EDITOR_DRAWN_TYPES.contains(annotation.getType());
    }
}
