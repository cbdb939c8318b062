package com.pspdfkit.configuration.page;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum PageScrollDirection {
    HORIZONTAL
}
