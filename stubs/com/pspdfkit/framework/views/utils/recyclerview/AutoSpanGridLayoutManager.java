package com.pspdfkit.framework.views.utils.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the PDF library's internals (not served): a grid with as many columns of the given
 * width as fit, at least the given count until the grid has a width.
 */
public class AutoSpanGridLayoutManager extends GridLayoutManager {
    private final int columnWidth;

    public AutoSpanGridLayoutManager(Context context, int spanCount, int columnWidth) {
        super(context, spanCount);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && columnWidth > 0) {
            setSpanCount(Math.max(1, width / columnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}
