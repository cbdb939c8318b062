package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): whether an item lies over or under a
 * new page's content, in the order of com.pspdfkit.document.processor.PageZOrder.
 */
public enum NativeItemZPosition {
    FOREGROUND,
    BACKGROUND
}
