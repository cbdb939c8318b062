package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast scroller beside a RecyclerView: its handle follows the list's scroll position and, when
 * dragged, scrolls the list; while it is held, a bubble shows the title of the section under it.
 */
public class FastScrollerView extends LinearLayout {
   public final ScrollObserver scrollObserver = new ScrollObserver();
   public FastScrollerViewProvider viewProvider;
   public boolean manuallyScrolling;
   public RecyclerView recyclerView;
   /** 1 (vertical) scrolls along the height, 0 (horizontal) along the width. */
   public int orientation = VERTICAL;
   private View trackView;
   private View inflatedView;
   private TextView textView;
   private FastScrollerScrollListener scrollListener;

   public FastScrollerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setClipChildren(false);
      // The bubble and the handle sit side by side, across the scrolling direction.
      setOrientation(orientation == VERTICAL ? HORIZONTAL : VERTICAL);
      setViewProvider(new FastScrollerIndicator());
   }

   public void setViewProvider(FastScrollerViewProvider provider) {
      removeAllViews();
      viewProvider = provider;
      provider.setFastScroller(this);
      inflatedView = provider.createInflatedView(this);
      trackView = provider.createTrackView();
      textView = provider.getTextView();
      addView(inflatedView);
      addView(trackView);
      trackView.setOnTouchListener((view, event) -> onTrackTouched(event));
   }

   public void setRecyclerView(RecyclerView recyclerView) {
      if (this.recyclerView != null && scrollListener != null) {
         this.recyclerView.removeOnScrollListener(scrollListener);
      }
      this.recyclerView = recyclerView;
      scrollListener = new FastScrollerScrollListener(this);
      recyclerView.addOnScrollListener(scrollListener);
   }

   public void setHandleColor(int color) {
      Drawable background = trackView.getBackground();
      if (background != null) {
         background = DrawableCompat.wrap(background.mutate());
         DrawableCompat.setTint(background, color);
         trackView.setBackground(background);
      }
   }

   /** Moves the handle to progress (0 at the start of the list, 1 at its end) and the bubble with it. */
   public void setScrollProgress(float progress) {
      float clamped = Float.isNaN(progress) ? 0f : Math.max(0f, Math.min(1f, progress));
      if (orientation == VERTICAL) {
         trackView.setY(clamped * (getHeight() - trackView.getHeight()));
         float bubble = trackView.getY() + viewProvider.getInflatedViewOffset();
         inflatedView.setY(Math.max(0, Math.min(getHeight() - inflatedView.getHeight(), bubble)));
      } else {
         trackView.setX(clamped * (getWidth() - trackView.getWidth()));
         float bubble = trackView.getX() + viewProvider.getInflatedViewOffset();
         inflatedView.setX(Math.max(0, Math.min(getWidth() - inflatedView.getWidth(), bubble)));
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Layout puts the handle back at the start: put it where the list is.
      if (recyclerView != null && !manuallyScrolling && recyclerView.getChildCount() > 0) {
         scrollListener.dispatchScroll(recyclerView);
      }
   }

   private boolean onTrackTouched(MotionEvent event) {
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            manuallyScrolling = true;
            viewProvider.onHandleGrabbed();
            // The press itself moves the handle too.
         case MotionEvent.ACTION_MOVE:
            float progress = progressAt(event);
            setScrollProgress(progress);
            scrollListTo(progress);
            return true;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            manuallyScrolling = false;
            viewProvider.onHandleReleased();
            return true;
         default:
            return false;
      }
   }

   /** The progress at the touch, with the handle centred under the finger. */
   private float progressAt(MotionEvent event) {
      int[] location = new int[2];
      getLocationOnScreen(location);
      if (orientation == VERTICAL) {
         float range = getHeight() - trackView.getHeight();
         return range <= 0 ? 0f : (event.getRawY() - location[1] - trackView.getHeight() / 2f) / range;
      }
      float range = getWidth() - trackView.getWidth();
      return range <= 0 ? 0f : (event.getRawX() - location[0] - trackView.getWidth() / 2f) / range;
   }

   /** Scrolls the list to the row at progress, and shows that row's section title in the bubble. */
   void scrollListTo(float progress) {
      if (recyclerView == null || recyclerView.getAdapter() == null) {
         return;
      }
      int count = recyclerView.getAdapter().getItemCount();
      if (count == 0) {
         return;
      }
      int position = Math.round(Math.max(0f, Math.min(1f, progress)) * (count - 1));
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
         ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
      } else {
         recyclerView.scrollToPosition(position);
      }
      if (textView != null && recyclerView.getAdapter() instanceof SectionTitleProvider) {
         textView.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
      }
   }

   /** Hands the list's scroll starts and stops on to the view provider's behaviours. */
   public final class ScrollObserver {
      public void onScrollStarted() {
         if (viewProvider != null) {
            viewProvider.onScrollStarted();
         }
      }

      public void onScrollStopped() {
         if (viewProvider != null) {
            viewProvider.onScrollFinished();
         }
      }
   }
}
