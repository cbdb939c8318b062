package com.pspdfkit.document.processor;

/** Stand-in for the PDF library's layer of an item on a new page (not served): over or under its content. */
public enum PageZOrder {
    FOREGROUND,
    BACKGROUND
}
