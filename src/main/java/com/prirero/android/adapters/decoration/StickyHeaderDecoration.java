/*
 * Item decoration whose onDrawOver runs after the rows are drawn. It finds the nearest sticky
 * header at or above the top visible row and draws a detached, separately bound copy of it over
 * the list. The copy is cached by adapter position in headerHolder and headerPosition across
 * frames.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;
import com.prirero.android.models.block.BlockCreator;

/**
 * Keeps the block list's current sticky header (a block whose theme sets "sticky_header") drawn at
 * the top of the list once its own row has scrolled away; the next sticky header pushes it up as
 * it arrives.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final BlocksListRecyclerAdapter adapter;
    /**
     * Built and bound only when the header position changes; otherwise the same view is
     * re-measured and redrawn each frame.
     */
    private BlockCreator.BlockViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;

    public StickyHeaderDecoration(BlocksListRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View topChild = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(topChild);
        // A row being removed or animated out can report NO_POSITION, so nothing is drawn that
        // frame.
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int position = topPosition;
        // Walks back to the owning header: with the top row at 7 and headers at 2 and 9, position
        // ends at 2.
        while (position >= 0 && !adapter.isStickyHeader(position)) {
            position--;
        }
        // The header row itself still in full view needs no copy over it.
        if (position < 0 || (position == topPosition && topChild.getTop() >= 0)) {
            return;
        }
        View headerView = headerView(parent, position);

        int offset = 0;
        // Finds the first visible header after the current one. If header height is 60 and that
        // row's top is 40, offset is -20, so the copy slides up 20px; a top of 60 or more leaves
        // offset 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && adapter.isStickyHeader(childPosition)) {
                if (child.getTop() < headerView.getHeight()) {
                    offset = child.getTop() - headerView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        // The copy is laid out at x 0, so the left padding is added here to line it up with the
        // rows.
        canvas.translate(parent.getPaddingLeft(), offset);
        headerView.draw(canvas);
        canvas.restore();
    }

    private View headerView(RecyclerView parent, int position) {
        if (headerHolder == null || headerPosition != position) {
            headerHolder = adapter.createView(parent, adapter.getItemViewType(position));
            adapter.bindView(headerHolder, position);
            headerPosition = position;
        }
        View view = headerHolder.itemView;
        // Width excludes horizontal padding and is forced exactly; height may grow up to the
        // list's height.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        // The copy is never attached to the list, so it is laid out at the origin and placed only
        // by the canvas translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
