package com.pspdfkit.framework;

/** Stand-in for the PDF engine's shape recognition (native, not served): the shapes it tells apart. */
public enum ShapeTemplate {
    NO_TEMPLATE,
    CURVE,
    LINE,
    LINE_ARROW_START,
    LINE_ARROW_END,
    RECTANGLE,
    CIRCLE
}
