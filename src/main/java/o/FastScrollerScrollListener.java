/*
 * Bridges RecyclerView scroll events to a FastScrollerView. State changes are reduced to start and
 * stop calls on its scroll observer, and scroll movement becomes a progress fraction passed to
 * setScrollProgress. The last state is kept between calls, so start and stop fire only on
 * transitions into or out of idle (0).
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
   private final FastScrollerView fastScrollerView;
   private int scrollState;
   private List<Object> listeners;

   public FastScrollerScrollListener(FastScrollerView fastScrollerView) {
      this.listeners = new ArrayList<>();
      this.scrollState = 0;
      this.fastScrollerView = fastScrollerView;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Only edges at idle fire: 0→1 starts, 1→2 fires nothing, and 2→0 stops. A repeated 0 fires
      // nothing because scrollState is already 0.
      if (newState == 0 && this.scrollState != 0) {
         this.fastScrollerView.scrollObserver.onScrollStopped();
      } else if (newState != 0 && this.scrollState == 0) {
         this.fastScrollerView.scrollObserver.onScrollStarted();
      }

      this.scrollState = newState;
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      FastScrollerView scroller = this.fastScrollerView;
      boolean canScroll;
      // Progress is pushed only when a view provider exists, the scroller is not being moved
      // manually, and the list has at least one child to measure; otherwise the event is ignored.
      if (scroller.viewProvider != null
         && !scroller.manuallyScrolling
         && scroller.recyclerView.getChildCount() > 0) {
         canScroll = true;
      } else {
         canScroll = false;
      }

      if (canScroll) {
         this.dispatchScroll(recyclerView);
      }

   }

   /**
    * Package-private so it can also be called directly; orientation 1 selects the vertical
    * measures and any other value selects the horizontal ones.
    */
   final void dispatchScroll(RecyclerView recyclerView) {
      int offset;
      int extent;
      int range;
      boolean vertical;
      if (this.fastScrollerView.orientation == 1) {
         vertical = true;
      } else {
         vertical = false;
      }

      if (vertical) {
         offset = recyclerView.computeVerticalScrollOffset();
         extent = recyclerView.computeVerticalScrollExtent();
         range = recyclerView.computeVerticalScrollRange();
      } else {
         offset = recyclerView.computeHorizontalScrollOffset();
         extent = recyclerView.computeHorizontalScrollExtent();
         range = recyclerView.computeHorizontalScrollRange();
      }

      // Progress is offset over the scrollable distance: offset 300, extent 500 and range 1100
      // give 300 / 600 = 0.5. When range equals extent nothing can scroll, and 0 avoids dividing
      // by zero.
      float progress = range == extent ? 0f : (float)offset / (float)(range - extent);
      this.fastScrollerView.setScrollProgress(progress);
      // registered listeners are iterated but not notified
      for (Object listener : this.listeners) {
      }
   }
}
