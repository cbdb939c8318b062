package com.pspdfkit.annotations.configuration;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AnnotationProperty {
    ANNOTATION_ALPHA,
    ANNOTATION_NOTE,
    BORDER_STYLE,
    COLOR,
    LINE_ENDS,
    LINE_ENDS_FILL_COLOR,
    NOTE_ICON,
    THICKNESS
}
