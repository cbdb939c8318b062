/*
 * Supplies the two views of a fast scroller: a track view with an inset drawable background, and a
 * bubble inflated from a layout that serves as the indicator's TextView. An orientation of 1 is
 * treated as vertical, and the insets and the width and height dimensions swap with the axis.
 * createTrackView and createInflatedView store their views, so they must run before
 * getInflatedViewOffset and getTextView read them. Only the bubble gets an animated show/hide
 * behaviour.
 */
package o;

import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FastScrollerIndicator extends FastScrollerViewProvider {
   private View inflatedView;
   private View trackView;

   @Override
   protected final ScrollerBehaviors.Behavior createTrackViewBehavior() {
      // Returning null gives the track no visibility behaviour, so it is not animated.
      return null;
   }

   @Override
   protected final ScrollerBehaviors.Behavior createInflatedViewBehavior() {
      // Wires the stored bubble into a show-and-hide animation, so createInflatedView must already
      // have set inflatedView.
      return new VisibilityBehaviors.AnimatedBehavior((new VisibilityAnimations.Builder(this.inflatedView)).withShowAnimation().withHideAnimation().build());
   }

   @Override
   public final View createTrackView() {
      this.trackView = new View(this.fastScroller.getContext());
      boolean vertical;
      if (this.fastScroller.orientation == 1) {
         vertical = true;
      } else {
         vertical = false;
      }

      // The inset is applied only across the track: a vertical track gets left and right insets,
      // and a horizontal one gets top and bottom insets, both from the same dimension.
      int verticalInset;
      if (vertical) {
         verticalInset = 0;
      } else {
         verticalInset = this.fastScroller.getContext().getResources().getDimensionPixelSize(2131165406);
      }

      int horizontalInset;
      if (this.fastScroller.orientation == 1) {
         horizontalInset = this.fastScroller.getContext().getResources().getDimensionPixelSize(2131165406);
      } else {
         horizontalInset = 0;
      }

      InsetDrawable background = new InsetDrawable(DrawableResources.getDrawable(this.fastScroller.getContext(), 2131231009), horizontalInset, verticalInset, horizontalInset, verticalInset);
      // setBackground exists from API 16 (JELLY_BEAN); older devices need the deprecated
      // setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.trackView.setBackground(background);
      } else {
         this.trackView.setBackgroundDrawable(background);
      }

      if (this.fastScroller.orientation == 1) {
         vertical = true;
      } else {
         vertical = false;
      }

      // The same two dimension resources are swapped between width and height by orientation, so
      // the track's shape turns with the scroll axis.
      int widthRes;
      if (vertical) {
         widthRes = 2131165403;
      } else {
         widthRes = 2131165405;
      }

      int width = this.fastScroller.getContext().getResources().getDimensionPixelSize(widthRes);
      int heightRes;
      if (this.fastScroller.orientation == 1) {
         heightRes = 2131165405;
      } else {
         heightRes = 2131165403;
      }

      int height = this.fastScroller.getContext().getResources().getDimensionPixelSize(heightRes);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
      this.trackView.setLayoutParams(params);
      return this.trackView;
   }

   @Override
   public final View createInflatedView(ViewGroup parent) {
      // Inflates with attachToRoot false, so the parent supplies only the layout params and the
      // caller must add the view itself.
      this.inflatedView = LayoutInflater.from(this.fastScroller.getContext()).inflate(2131624065, parent, false);
      return this.inflatedView;
   }

   @Override
   public final int getInflatedViewOffset() {
      float halfTrack;
      int size;
      if (this.fastScroller.orientation == 1) {
         // Both sizes come from laid-out views, so before layout they are 0 and the offset is 0.
         halfTrack = (float)this.trackView.getHeight() / 2.0F;
         size = this.inflatedView.getHeight();
      } else {
         halfTrack = (float)this.trackView.getWidth() / 2.0F;
         size = this.inflatedView.getWidth();
      }

      // For a vertical track 40 px tall and a bubble 100 px tall this gives 20 - 100 = -80. The
      // int cast truncates toward zero, so 20.5 - 10 becomes 10.
      return (int)(halfTrack - (float)size);
   }

   @Override
   public final TextView getTextView() {
      // The cast requires the inflated layout's root to be a TextView; any other root throws
      // ClassCastException.
      return (TextView)this.inflatedView;
   }
}
