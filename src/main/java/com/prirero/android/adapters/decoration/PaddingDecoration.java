/*
 * Adds fixed padding around the outer edges of a list or grid, using horizontal and vertical
 * amounts given at construction. getItemOffsets branches on layout manager type. Grids go through
 * getGridItemOffsets, which pads the first and last rows and the outer columns. Linear layouts pad
 * the first and last items along the scroll axis, plus both sides of every item.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PaddingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalPadding;
    private int verticalPadding;

    public PaddingDecoration(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);


        // GridLayoutManager
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            // Deriving the column from position assumes every item spans one column.
            int column = itemPosition % spanCount;
            getGridItemOffsets(outRect, itemPosition, column, spanCount, parent.getAdapter().getItemCount());

            // StaggeredGridLayoutManager
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = params.getSpanIndex();
            getGridItemOffsets(outRect, itemPosition, column, spanCount, parent.getAdapter().getItemCount());

            // LinearLayoutManager
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // We are only dealing with horizontal and vertical layouts
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (itemPosition == 0) {
                    outRect.left = horizontalPadding;
                }
                // This compares the position with the number of attached child views, not with the
                // adapter's item count.
                if (itemPosition == parent.getChildCount()) {
                    outRect.right = horizontalPadding;
                }
            } else {
                if (itemPosition == 0) {
                    outRect.top = verticalPadding;
                }
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = verticalPadding;
                }
            }

            // These run after the orientation branch, so in either orientation every item ends up
            // with horizontal padding on both sides, whatever the branch set for left and right.
            outRect.left = horizontalPadding;
            outRect.right = horizontalPadding;
        }
    }
    /**
     * Set a padding on the outer edges of the grid.
     *
     * @param outRect      padding is added to this
     * @param position     adapter position
     * @param column       column that this view is in, starting on the left
     * @param totalColumns total column count
     * @param itemCount    adapter item count
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int totalColumns, int itemCount) {
        // For example, with 9 items and 3 columns, positions 0 to 2 get top padding and positions
        // 6 to 8 get bottom padding.
        if (position < totalColumns) {
            outRect.top = verticalPadding;
        }

        if (position >= itemCount - totalColumns) {
            outRect.bottom = verticalPadding;
        }


        // Only the first and last columns get side padding. Inner edges keep the zero offsets set
        // by the super call.
        if (column == 0) {
            outRect.left = horizontalPadding;
        }

        if (column == (totalColumns - 1)) {
            outRect.right = horizontalPadding;
        }
    }
}
