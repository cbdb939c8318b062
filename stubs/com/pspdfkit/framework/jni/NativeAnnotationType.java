package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): the kinds of annotation the engine
 * knows, named after the library's annotation types.
 */
public enum NativeAnnotationType {
    NONE,
    NOTE,
    LINK,
    FREETEXT,
    LINE,
    SQUARE,
    CIRCLE,
    POLYGON,
    POLYLINE,
    HIGHLIGHT,
    UNDERLINE,
    SQUIGGLY,
    STRIKEOUT,
    STAMP,
    CARET,
    INK,
    POPUP,
    FILE,
    SOUND,
    MOVIE,
    WIDGET,
    SCREEN,
    PRINTERMARK,
    TRAPNET,
    WATERMARK,
    THREED,
    REDACT,
    RICHMEDIA
}
