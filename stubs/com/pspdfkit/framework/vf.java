package com.pspdfkit.framework;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): the device checks that the annotation
 * creation toolbar asks where it goes. Written from its call: e() is true on a large screen
 * (smallest width of 600 dp or more), where the toolbar stands at the left instead of the top.
 */
public final class vf {
    private vf() {
    }

    public static boolean e(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
