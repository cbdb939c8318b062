package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): called by the viewer once it has dropped
 * the text selection toolbar's controller. What the library does there is not in the sources, so
 * the stand-in does nothing.
 */
public final class yb {
    private yb() {
    }

    public static void a() {
    }
}
