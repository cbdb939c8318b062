package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's internals (not served): the view of one page inside the document
 * view, a part of the renderer core. It only holds which page it shows; it renders nothing and
 * finds no text block, as the stand-in engine lays out no text.
 */
public class PageLayout extends FrameLayout {
    private final e state;

    public PageLayout(Context context, int pageIndex) {
        super(context);
        state = new e(pageIndex);
    }

    public e getState() {
        return state;
    }

    /** The text block at a point of the page, in page coordinates; none without a text layout. */
    public RectF getPageTextBlock(int pageX, int pageY) {
        return null;
    }

    /** The page's layout state, as the tree names it. */
    public static class e {
        private final int pageIndex;

        public e(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageIndex() {
            return pageIndex;
        }
    }
}
