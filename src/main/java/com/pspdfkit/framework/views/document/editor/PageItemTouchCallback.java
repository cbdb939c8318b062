/*
 * Connects ItemTouchHelper drag handling to a PageDragListener. A long press starts a drag, and
 * swiping is turned off. A non-idle selection change reports the drag start. Each accepted move
 * between holders of the same view type is reported as a page move. clearView reports the end of
 * the drag.
 */
package com.pspdfkit.framework.views.document.editor;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class PageItemTouchCallback extends ItemTouchHelper.Callback {
    private final PageDragListener dragListener;

    public PageItemTouchCallback(PageDragListener pageDragListener) {
        this.dragListener = pageDragListener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // ItemTouchHelper calls this once the drag's animation is over, so the listener is told
        // after super has reset the item view.
        this.dragListener.onDragEnded(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag in all four directions, no swipe.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder pageThumbnailHolder, RecyclerView.ViewHolder viewHolder) {
        // A move is refused when the two holders have different view types, so an item never takes
        // the place of another kind of item. Returning false keeps the adapter order as it was.
        if (pageThumbnailHolder.getItemViewType() != viewHolder.getItemViewType()) {
            return false;
        }
        this.dragListener.onPageMoved(pageThumbnailHolder, viewHolder);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // State 0 is ItemTouchHelper.ACTION_STATE_IDLE, which arrives when the interaction ends.
        // Only the drag state reports a start.
        if (i != 0) {
            this.dragListener.onDragStarted(viewHolder);
        }
        super.onSelectedChanged(viewHolder, i);
    }

    /**
     * This is left empty because the swipe flags are 0 and isItemViewSwipeEnabled returns false.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
