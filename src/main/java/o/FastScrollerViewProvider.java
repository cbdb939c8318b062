/*
 * Subclasses supply the track view, the bubble view and one behaviour for each. FastScrollerView
 * calls setFastScroller and then the create methods when a provider is set, and later forwards
 * grab, release, scroll-start and scroll-finish events here. Each event first makes the behaviours
 * if needed, then tells the track behaviour before the bubble's.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the two views of a fast scroller, the track (the handle) and the inflated bubble, and
 * their behaviours, and hands the scroller's events on to those behaviours.
 */
public abstract class FastScrollerViewProvider {
   protected FastScrollerView fastScroller;
   private ScrollerBehaviors.Behavior trackBehavior;
   private ScrollerBehaviors.Behavior inflatedBehavior;
   /**
    * Set once both create calls have run, so a create method that returns null is not called
    * again; that behaviour is then skipped.
    */
   private boolean behaviorsCreated;

   public abstract View createTrackView();

   public abstract View createInflatedView(ViewGroup parent);

   public abstract int getInflatedViewOffset();

   public abstract TextView getTextView();

   protected abstract ScrollerBehaviors.Behavior createTrackViewBehavior();

   protected abstract ScrollerBehaviors.Behavior createInflatedViewBehavior();

   /**
    * FastScrollerView sets this before it asks for the views, so subclasses can read it inside
    * their create methods.
    */
   void setFastScroller(FastScrollerView fastScroller) {
      this.fastScroller = fastScroller;
   }

   /** The behaviours are made once, after both views exist. */
   private void ensureBehaviors() {
      if (!behaviorsCreated) {
         trackBehavior = createTrackViewBehavior();
         inflatedBehavior = createInflatedViewBehavior();
         behaviorsCreated = true;
      }
   }

   void onHandleGrabbed() {
      ensureBehaviors();
      // The null checks let a subclass leave either view without a behaviour.
      if (trackBehavior != null) {
         trackBehavior.onHandleGrabbed();
      }
      if (inflatedBehavior != null) {
         inflatedBehavior.onHandleGrabbed();
      }
   }

   void onHandleReleased() {
      ensureBehaviors();
      if (trackBehavior != null) {
         trackBehavior.onHandleReleased();
      }
      if (inflatedBehavior != null) {
         inflatedBehavior.onHandleReleased();
      }
   }

   void onScrollStarted() {
      ensureBehaviors();
      if (trackBehavior != null) {
         trackBehavior.onScrollStarted();
      }
      if (inflatedBehavior != null) {
         inflatedBehavior.onScrollStarted();
      }
   }

   void onScrollFinished() {
      ensureBehaviors();
      if (trackBehavior != null) {
         trackBehavior.onScrollFinished();
      }
      if (inflatedBehavior != null) {
         inflatedBehavior.onScrollFinished();
      }
   }
}
