package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: the licensed kind of annotation a tool makes.
 */
public enum AnnotationType2 {
    HIGHLIGHT_ANNOTATIONS,
    CIRCLE_ANNOTATIONS,
    LINE_ANNOTATIONS,
    IMAGE_ANNOTATIONS,
    MAGIC_INK_ANNOTATIONS,
    REDACTION_ANNOTATION,
    FREETEXT_ANNOTATIONS,
    FREETEXT_CALLOUT_ANNOTATIONS
}
