/*
 * Adds an even card margin around list items that the adapter marks as elevated, for grid,
 * staggered grid and linear layouts. The margin is read once per instance from a dimension
 * resource through the app context store. getItemOffsets picks a branch by layout manager type.
 * For grids it hands the item's column to getGridItemOffsets, which splits the margin so the gaps
 * between columns match the outer edges.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;

import app.AppContextStore;
import o.FixedPositionView;

public class CardMarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once when the decoration is built, so the app context store must already hold a context
     * by then.
     */
    private int cardMargin = (int) AppContextStore.getInstance().getContext().getResources().getDimension(2131165304);
    private BlocksListRecyclerAdapter adapter;

    public CardMarginDecoration(BlocksListRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);

        // An unbound view is skipped only if it is a FixedPositionView; any other unbound view
        // falls through to the layout branches with position NO_POSITION.
        if (itemPosition == RecyclerView.NO_POSITION) {
            if (view instanceof FixedPositionView) {
                return;
            }
        } else if (!adapter.isElevated(itemPosition)) { // Only elevated items get a margin
            return;
        }

        // GridLayoutManager
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            // This assumes every item spans one column; for example, position 7 with 3 spans gives
            // column 1.
            int column = itemPosition % spanCount;
            getGridItemOffsets(outRect, itemPosition, column, spanCount);

            // StaggeredGridLayoutManager
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Staggered grids place items by span index rather than by position, so the column is
            // read from the view's layout params.
            int column = params.getSpanIndex();
            getGridItemOffsets(outRect, itemPosition, column, spanCount);

            // LinearLayoutManager
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // We are only dealing with horizontal and vertical layouts
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                outRect.top = cardMargin;
                outRect.bottom = cardMargin;
                // Only the first item gets a leading margin while every item gets a trailing one,
                // so neighbours are separated by one margin rather than two.
                if (itemPosition == 0) {
                    outRect.left = cardMargin;
                }
                outRect.right = cardMargin;
            } else { // VERTICAL
                outRect.left = cardMargin;
                outRect.right = cardMargin;
                if (itemPosition == 0) {
                    outRect.top = cardMargin;
                }
                outRect.bottom = cardMargin;
            }
        }
    }

    /**
     * Set the margins of a grid item so that the spacing between columns and at the outer edges stays even.
     *
     * @param outRect      margin is added to this
     * @param position     adapter position
     * @param column       column that this view is in, starting on the left
     * @param totalColumns total column count
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int totalColumns) {
        // With a margin of 30 and 3 columns, column 0 gets left 30 and right 10, column 1 gets 20
        // and 20, and column 2 gets 10 and 30. Every gap is then 30, the same as the outer edges.
        // Integer division rounds down, so margins not divisible by the column count can lose a
        // pixel.
        outRect.left = (cardMargin * (totalColumns - column)) / totalColumns;
        outRect.right = (cardMargin * (column + 1)) / totalColumns;

        // Only the first totalColumns positions get a top margin, and every item gets a bottom
        // one, so rows are separated by a single margin.
        if (position < totalColumns) {
            outRect.top = cardMargin;
        }
        outRect.bottom = cardMargin;
    }

}
