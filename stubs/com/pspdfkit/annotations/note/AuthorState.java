package com.pspdfkit.annotations.note;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AuthorState {
    NONE,
    ACCEPTED,
    REJECTED,
    CANCELLED,
    COMPLETED
}
