package com.pspdfkit.forms;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum TextInputFormat {
    NORMAL,
    NUMBER,
    DATE,
    TIME
}
