package com.pspdfkit.annotations;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AnnotationZIndexMove {
    MOVE_TO_FRONT,
    MOVE_FORWARD,
    MOVE_BACKWARD,
    MOVE_TO_BACK
}
