/*
 * Shows and hides one view, optionally fading it in or out. The Builder records which directions
 * fade. The view keeps its layout space because hiding uses INVISIBLE. Each call cancels any fade
 * still running first.
 */
package o;

import android.view.View;

/**
 * Shows and hides a view, fading it in and out where the builder asked for it.
 */
public final class VisibilityAnimations {
   private static final long DURATION_MS = 200;
   private final View view;
   private final boolean animateShow;
   private final boolean animateHide;

   VisibilityAnimations(View view, boolean animateShow, boolean animateHide) {
      this.view = view;
      this.animateShow = animateShow;
      this.animateHide = animateHide;
      view.setVisibility(View.INVISIBLE);
   }

   public void show() {
      // Cancelling stops a running hide before its end action can make the view INVISIBLE again
      // after this show.
      view.animate().cancel();
      view.setVisibility(View.VISIBLE);
      if (animateShow) {
         // The fade starts from alpha 0, so it covers the full range even if a hide was stopped
         // partway.
         view.setAlpha(0f);
         view.animate().alpha(1f).setDuration(DURATION_MS);
      } else {
         view.setAlpha(1f);
      }
   }

   public void hide() {
      view.animate().cancel();
      if (animateHide) {
         // The view stays VISIBLE until the fade ends, and alpha stays at 0 until the next show
         // sets it.
         view.animate().alpha(0f).setDuration(DURATION_MS)
            .withEndAction(() -> view.setVisibility(View.INVISIBLE));
      } else {
         // Without a fade, alpha is left as it was, and show resets it.
         view.setVisibility(View.INVISIBLE);
      }
   }

   public static final class Builder {
      private final View view;
      private boolean animateShow;
      private boolean animateHide;

      public Builder(View view) {
         this.view = view;
      }

      public Builder withShowAnimation() {
         animateShow = true;
         return this;
      }

      public Builder withHideAnimation() {
         animateHide = true;
         return this;
      }

      public VisibilityAnimations build() {
         return new VisibilityAnimations(view, animateShow, animateHide);
      }
   }
}
