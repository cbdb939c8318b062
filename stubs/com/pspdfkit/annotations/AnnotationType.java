package com.pspdfkit.annotations;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AnnotationType {
    NONE,
    CIRCLE,
    FILE,
    FREETEXT,
    HIGHLIGHT,
    INK,
    LINE,
    LINK,
    NOTE,
    POLYGON,
    POLYLINE,
    REDACT,
    RICHMEDIA,
    SCREEN,
    SOUND,
    SQUARE,
    SQUIGGLY,
    STAMP,
    STRIKEOUT,
    UNDERLINE,
    WIDGET
}
