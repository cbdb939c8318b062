package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

/**
 * Stand-in for the PDF library's public API (not served): the annotation tools that the tree names,
 * each with the annotation type it creates ({@link AnnotationType#NONE} for tools that create none).
 * Where tools share a type the tree takes the earliest, so FREETEXT stands before FREETEXT_CALLOUT.
 */
public enum AnnotationTool {
    NONE(AnnotationType.NONE),
    CIRCLE(AnnotationType.CIRCLE),
    ERASER(AnnotationType.NONE),
    FREETEXT(AnnotationType.FREETEXT),
    FREETEXT_CALLOUT(AnnotationType.FREETEXT),
    HIGHLIGHT(AnnotationType.HIGHLIGHT),
    IMAGE(AnnotationType.STAMP),
    LINE(AnnotationType.LINE),
    MAGIC_INK(AnnotationType.INK),
    NOTE(AnnotationType.NOTE),
    REDACTION(AnnotationType.REDACT),
    SOUND(AnnotationType.SOUND);

    /** The annotation type that the tool creates. */
    public final AnnotationType initViewTreeOwners;

    AnnotationTool(AnnotationType type) {
        this.initViewTreeOwners = type;
    }
}
