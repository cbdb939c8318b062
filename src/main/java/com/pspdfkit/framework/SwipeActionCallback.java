/*
 * Drives long-press drag reordering and left-swipe removal for a bookmark list, only while swipe
 * is enabled. Moves and swipes go to the listener, which must be a BookmarkListAdapter. While an
 * item is swiped left, a coloured background and right-aligned icon are drawn behind it.
 * setBackground supplies both. The last action state is kept for callers through getActionState.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeActionCallback extends ItemTouchHelper.Callback {
  private final SwipeListener listener;
  private boolean swipeEnabled = false;
  private Drawable icon;
  private Paint backgroundPaint;
  // Idle until the first child draw reports a state.
  private int actionState = 0;

  public SwipeActionCallback(SwipeListener listener) {
    this.listener = listener;
  }

  public void setBackground(int backgroundColor, Drawable icon) {
    this.icon = icon;
    backgroundPaint = new Paint();
    backgroundPaint.setColor(backgroundColor);
    backgroundPaint.setStyle(Paint.Style.FILL);
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (swipeEnabled) {
      // Drag up and down, swipe to the left.
      final int dragFlags = 3;
      final int swipeFlags = 4;
      return makeMovementFlags(dragFlags, swipeFlags);
    } else {
      // With both flag sets 0, no gesture is allowed on any item.
      return makeMovementFlags(0, 0);
    }
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return swipeEnabled;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return swipeEnabled;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // The state is stored before drawing, so getActionState reflects the gesture in progress.
    this.actionState = actionState;
    if (dX < 0 && viewHolder instanceof BookmarkListAdapter.BookmarkViewHolder) {
      BookmarkListAdapter.BookmarkViewHolder holder = (BookmarkListAdapter.BookmarkViewHolder) viewHolder;
      // Nothing is drawn until setBackground has been called.
      if (backgroundPaint != null) {
        // Draw the background
        c.drawRect(holder.itemView.getLeft(), holder.itemView.getTop(), holder.itemView.getRight(), holder.itemView.getBottom(), backgroundPaint);
      }

      if (icon != null) {
        // Draw the icon
        int itemHeight = holder.itemView.getHeight();
        int top = holder.itemView.getTop() + itemHeight / 2;
        int margin = ResourceUtils.dpToPx(recyclerView.getContext(), 8);
        // The icon is centred vertically and inset 8 dp from the right. For an item with top 100
        // and height 60, a 24 px icon spans 148 to 172.
        icon.setBounds(holder.itemView.getRight() - icon.getIntrinsicWidth() - margin,
            top - icon.getIntrinsicHeight() / 2,
            holder.itemView.getRight() - margin,
            top + icon.getIntrinsicHeight() / 2);
        icon.draw(c);
      }
    }
    // The super call translates the item view by dX, uncovering what was drawn behind it.
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder destinationViewHolder) {
    ((BookmarkListAdapter) listener).moveItem(sourceViewHolder.getAdapterPosition(), destinationViewHolder.getAdapterPosition());
    // Returning true tells ItemTouchHelper the move was accepted.
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    ((BookmarkListAdapter) listener).removeItem(viewHolder.getAdapterPosition());
  }

  /**
   * This also turns long-press dragging on or off.
   */
  public void setSwipeEnabled(boolean bookmarksSortable) {
    this.swipeEnabled = bookmarksSortable;
  }

  public int getActionState() {
    return actionState;
  }

  public interface SwipeListener {
  }
}
