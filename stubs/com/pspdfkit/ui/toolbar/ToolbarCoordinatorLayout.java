package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's public API (not served): the layout that shows one contextual
 * toolbar at a time (annotation creation, annotation editing, text selection), under the member
 * names that the tree calls.
 */
public class ToolbarCoordinatorLayout extends FrameLayout {
    /** The toolbar shown now, or null. */
    public View IconCompatParcelizer;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Shows the toolbar in place of the one shown before. */
    public void RemoteActionCompatParcelizer(View toolbar) {
        IconCompatParcelizer(false);
        addView(toolbar);
        IconCompatParcelizer = toolbar;
    }

    /** Removes the toolbar shown now (animated or not: the stand-in does not animate). */
    public void IconCompatParcelizer(boolean animate) {
        if (IconCompatParcelizer != null) {
            removeView(IconCompatParcelizer);
            IconCompatParcelizer = null;
        }
    }
}
