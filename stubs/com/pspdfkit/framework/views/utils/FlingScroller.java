package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * Stand-in for the PDF library's internals (not served): the document's scroller, a platform
 * Scroller whose fling is unbounded, as the scrollers call it.
 */
public class FlingScroller extends Scroller {
    public FlingScroller(Context context) {
        super(context);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY) {
        fling(startX, startY, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
