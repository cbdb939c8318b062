package com.pspdfkit.document;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum DocumentPermissions {
    ANNOTATIONS_AND_FORMS,
    EXTRACT,
    FILL_FORMS,
    PRINTING
}
