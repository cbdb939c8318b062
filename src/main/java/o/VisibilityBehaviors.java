package o;

/**
 * Scroller behaviours that change a view's visibility.
 */
public final class VisibilityBehaviors {
   private VisibilityBehaviors() {
   }

   /** Shows the view while the handle is held and hides it when the handle is let go. */
   public static final class AnimatedBehavior implements ScrollerBehaviors.Behavior {
      private final VisibilityAnimations animations;

      public AnimatedBehavior(VisibilityAnimations animations) {
         this.animations = animations;
      }

      @Override
      public void onHandleGrabbed() {
         animations.show();
      }

      @Override
      public void onHandleReleased() {
         animations.hide();
      }

      @Override
      public void onScrollStarted() {
      }

      @Override
      public void onScrollFinished() {
      }
   }
}
