/*
 * Lets a RecyclerView reorder te's items by drag: each move passes the dragged and target adapter
 * positions to te, and te's result decides whether the move is accepted. Swipes are ignored. When
 * a drag ends, the holder, cast to te.c.a, has a() called before the default cleanup.
 */
package com.pspdfkit.framework;

import androidx.recyclerview.widget.RecyclerView;

import shared.ItemTouchSupport;

/**
 * Callback used to reorder the items of te by dragging.
 */
class ReorderDragCallback extends ItemTouchSupport.SimpleDragCallback {

    final te a;

    ReorderDragCallback(te owner, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.a = owner;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return te.access$4900(a, viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ((te.c.a) viewHolder).a();
        super.clearView(recyclerView, viewHolder);
    }
}
