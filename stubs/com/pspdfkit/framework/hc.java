package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): hc.b is the handle of what the library
 * holds while a property inspector shows (ViewerUtils.a takes it when the inspector shows, ViewerUtils.b gives it
 * back when it hides). What it holds is the library's own and written nowhere: the handle holds
 * nothing.
 */
public final class hc {
    private hc() {
    }

    public static final class b {
    }
}
