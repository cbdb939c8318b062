/*
 * Draws a divider drawable between the items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves the divider's intrinsic height (vertical lists) or width (horizontal
 * lists) before every item except the first adapter position. onDrawOver paints the divider over
 * the children at each item's leading edge. Vertical lists also get a divider along the bottom of
 * the last attached child. The drawable is read from styled attributes in the constructor. Without
 * one, nothing is reserved or drawn.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            super.onDrawOver(canvas, parent, state);
            return;
        }
        int orientation = getOrientation2(parent);
        int top;
        int bottom;
        int j;
        View child;
        ViewGroup.MarginLayoutParams params;
        int right;
        int childCount;
        // Orientation 1 is LinearLayoutManager.VERTICAL. Dividers span the parent's width inside
        // its left and right padding.
        if (orientation == 1) {
            int left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();
            // With exactly one child there is no gap, so only a bottom divider is drawn, ending at
            // the child's bottom edge. With no children the loop below draws nothing.
            if (childCount == 1) {
                bottom = parent.getChildAt(0).getBottom();
                int dividerHeight = this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, bottom - dividerHeight, right, bottom);
                this.divider.draw(canvas);
                return;
            }
            // Starting at 1 skips the first child. Example: child top 200, top margin 8, divider
            // height 2 gives bounds from y 192 to 194.
            for (j = 1; j < childCount; j++) {
                child = parent.getChildAt(j);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = this.divider.getIntrinsicHeight();
                int y = child.getTop();
                // From here orientation holds the child's top margin. That is harmless, because
                // this branch returns before the value could be read as an orientation again.
                orientation = params.topMargin;
                this.divider.setBounds(left, y - orientation, right, y - orientation + top);
                this.divider.draw(canvas);
                if (j == childCount - 1) {
                    bottom = child.getBottom();
                    this.divider.setBounds(left, bottom - top, right, bottom);
                    this.divider.draw(canvas);
                }
            }
            return;
        }
        // Horizontal branch. childCount now holds the top padding, bottom the height and j the
        // bottom padding. Each divider spans that vertical range and is placed left of the child's
        // left margin. Example: child left 300, margin 4, width 2 gives x 296 to 298.
        childCount = parent.getPaddingTop();
        bottom = parent.getHeight();
        j = parent.getPaddingBottom();
        int n = parent.getChildCount();
        for (int i = 1; i < n; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            right = this.divider.getIntrinsicWidth();
            top = child.getLeft();
            orientation = params.leftMargin;
            this.divider.setBounds(top - orientation, childCount, right +( top - orientation), bottom - j);
            this.divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.divider == null) {
            return;
        }
        // Positions of 0 or less cover both the first item and a view with no adapter position
        // (-1). Neither gets an offset.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (getOrientation2(parent) == 1) {
            outRect.top = this.divider.getIntrinsicHeight();
        } else {
            outRect.left = this.divider.getIntrinsicWidth();
        }
    }

    public ListDividerDecoration(Context context, AttributeSet attrs) {
        // Only one attribute is requested, so the drawable is read at index 0. The array is
        // recycled right after the drawable is taken out.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{16843284});
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Any other layout manager throws IllegalStateException. That affects both drawing and offsets
     * whenever a divider is set.
     */
    private int getOrientation2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
    }
}
