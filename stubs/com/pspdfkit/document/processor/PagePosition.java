package com.pspdfkit.document.processor;

/** Stand-in for the PDF library's position of an item on a new page (not served). */
public enum PagePosition {
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    LEFT,
    CENTER,
    RIGHT,
    BOTTOM_LEFT,
    BOTTOM,
    BOTTOM_RIGHT
}
