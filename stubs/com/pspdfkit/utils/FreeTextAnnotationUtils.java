package com.pspdfkit.utils;

/**
 * Stand-in for the PDF library's public API (not served): the text box helpers' modes: a side of
 * the box keeps its size (FIXED) or grows to the text (SCALE).
 */
public final class FreeTextAnnotationUtils {
    private FreeTextAnnotationUtils() {
    }

    public enum ScaleMode {
        FIXED,
        SCALE
    }
}
