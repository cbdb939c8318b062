package com.pspdfkit.framework;

import android.view.MotionEvent;

/**
 * Stand-in for the PDF library's internals (not served): what takes a page's touch gestures (a
 * page view's links, media and taps).
 */
public interface GestureReceiver {
    /** Whether it takes the tap at the event. */
    boolean hasAnnotationAt(MotionEvent event);

    /** Whether it takes the long press at the event. */
    boolean hasPressedLink(MotionEvent event);

    /** Whether it takes the whole touch that started at the event. */
    boolean interceptsTouch(MotionEvent event);

    void onDown(MotionEvent event);

    /** A tap; true when handled. */
    boolean onTap(MotionEvent event);

    /** A single tap; true when handled. */
    boolean onSingleTap(MotionEvent event);

    /** A long press; true when handled. */
    boolean onLongPress(MotionEvent event);

    void onPressReleased(MotionEvent event);

    void onPressCancelled(MotionEvent event);
}
