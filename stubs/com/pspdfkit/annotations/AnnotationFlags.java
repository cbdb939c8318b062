package com.pspdfkit.annotations;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AnnotationFlags {
    HIDDEN,
    INVISIBLE,
    LOCKED,
    LOCKEDCONTENTS,
    NOVIEW,
    NOZOOM,
    READONLY
}
