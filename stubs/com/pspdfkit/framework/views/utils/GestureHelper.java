package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Stand-in for the PDF library's internals (not served): the library's gesture detector, here
 * Android's GestureDetector, with its listener base.
 */
public class GestureHelper extends GestureDetector {
    private final SimpleGestureListener listener;

    public GestureHelper(Context context, SimpleGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    /** Also tells the listener when the touch ends. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            listener.onUp(event);
        }
        return handled;
    }

    /** A listener that handles no gesture unless it overrides the gesture's callback. */
    public static class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        /** The touch ended. */
        public void onUp(android.view.MotionEvent up) {
        }
    }
}
