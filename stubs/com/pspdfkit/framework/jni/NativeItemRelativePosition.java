package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): where an item sits on a new page, in
 * the order of com.pspdfkit.document.processor.PagePosition.
 */
public enum NativeItemRelativePosition {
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
