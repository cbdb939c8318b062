package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Stand-in for the PDF library's internals (not served): the library's gesture detector, here
 * Android's GestureDetector, with its listener base.
 */
public class GestureHelper extends GestureDetector {
    public GestureHelper(Context context, SimpleGestureListener listener) {
        super(context, listener);
    }

    /** A listener that handles no gesture unless it overrides the gesture's callback. */
    public static class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    }
}
