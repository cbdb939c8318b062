package com.prirero.android.adapters.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.BlocksListNavDoc;

import o.DeviceUtils;
import o.FixedPositionView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;
    private int dividerSize;
    private BlocksListRecyclerAdapter adapter;
    private BlocksListNavDoc.ListDivider listDivider;

    public DividerDecoration(BlocksListRecyclerAdapter adapter, BlocksListNavDoc.ListDivider listDivider) {
        this.adapter = adapter;
        this.listDivider = listDivider;

        // Only "line" dividers get a drawable. Other types only add spacing in getItemOffsets.
        // listDivider must be non-null here because it is read directly.
        if ("line".equals(listDivider.getType())) {
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            drawable = new ColorDrawable(themeHelper.parseColor(listDivider.getColor(), 2131099810));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (listDivider == null) {
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        if (!shouldAddDivider(view, itemPosition)) {
            return;
        }
        // Size 1 stays a single pixel. Other sizes go through DimensionHelper.toPixels.
        if (listDivider.getSize() == 1) {
            // dividerSize is a field that onDraw also reads, so drawing uses the last size
            // computed here.
            dividerSize = 1;
        } else {
            dividerSize = (int) DeviceUtils.dpToPx(listDivider.getSize());
        }
        // GridLayoutManager
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            // Example: 10 items, 3 columns gives a divider on positions 0 to 6 and none on 7, 8,
            // 9.
            getGridItemOffsets(outRect, itemPosition, spanCount, parent.getAdapter().getItemCount());
            // StaggeredGridLayoutManager
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            getGridItemOffsets(outRect, itemPosition, spanCount, parent.getAdapter().getItemCount());
            // LinearLayoutManager
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // We are only dealing with horizontal and vertical layouts
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // No divider after the last item.
                if (itemPosition < parent.getAdapter().getItemCount() - 1) {
                    outRect.right = dividerSize;
                }

            } else { // VERTICAL
                if (itemPosition < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = dividerSize;
                }
            }
        }
    }

    private boolean shouldAddDivider(View view, int itemPosition) {
        if (itemPosition == RecyclerView.NO_POSITION) {
            if (view instanceof FixedPositionView) {
                return false;
            }
        } else if (adapter != null && adapter.isElevated(itemPosition)) { // Elevated items get no divider
            return false;
        }
        return true;
    }

    /**
     * Add the divider below every grid item except the last spanCount items.
     *
     * @param outRect       size is added to this
     * @param position      adapter position
     * @param spanCount     column count
     * @param totalItemSize adapter item count
     */
    private void getGridItemOffsets(Rect outRect, int position, int spanCount, int totalItemSize) {
        if (position < totalItemSize - spanCount) {
            outRect.bottom = dividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (listDivider == null) {
            return;
        }
        // Only "line" dividers are drawn. Other types use the default drawing.
        if ("line".equals(listDivider.getType())) {
            drawHorizontal(c, parent);
        } else {
            super.onDraw(c, parent);
        }
    }

    /**
     * Draws a line across the padded width below each child's bottom margin, dividerSize pixels
     * tall.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Same filter as getItemOffsets, so views skipped there get no line.
            if (shouldAddDivider(child, parent.getChildAdapterPosition(child))) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }
}
