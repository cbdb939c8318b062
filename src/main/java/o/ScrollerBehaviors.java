package o;

/**
 * What a fast scroller's views do as the user grabs and releases the handle and as the list
 * starts and stops scrolling.
 */
public final class ScrollerBehaviors {
   private ScrollerBehaviors() {
   }

   public interface Behavior {
      void onHandleGrabbed();

      void onHandleReleased();

      void onScrollStarted();

      void onScrollFinished();
   }
}
