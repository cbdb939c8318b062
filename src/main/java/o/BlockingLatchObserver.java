/*
 * A one-shot latch subscriber that lets a caller block until the stream finishes. onComplete opens
 * the latch, and blockingGet then rethrows the error field if one is set or else returns the value
 * field. The count starts at 1, so a single countDown releases every waiter.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.internal.util.BlockingHelper;

public abstract class BlockingLatchObserver<T> extends CountDownLatch implements FlowableSubscriber<T> {
   private volatile boolean done;
   Subscription subscription;
   Throwable error;
   T value;

   public BlockingLatchObserver() {
      super(1);
   }

   @Override
   public final void onSubscribe(Subscription s) {
         // validate rejects a second subscription while one is already stored.
         if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;
            // Requests unbounded demand, so upstream never waits for further requests.
            s.request(Long.MAX_VALUE);
         }

   }

   @Override
   public final void onComplete() {
      this.countDown();
   }

   public final T blockingGet() {
      // When the latch is already open, this skips the thread check and the wait.
      if (this.getCount() != 0L) {
         try {
            BlockingHelper.verifyNonBlocking();
            this.await();
         } catch (InterruptedException ex) {
            // On interrupt, this cancels upstream and marks the subscription cancelled before
            // rethrowing, so no more items arrive.
            Subscription s = this.subscription;
            this.subscription = SubscriptionHelper.CANCELLED;
            if (s != null) {
               s.cancel();
            }

            throw ExceptionHelper.wrapOrThrow(ex);
         }
      }

      // A stored error takes precedence over any value.
      Throwable e = this.error;
      if (e != null) {
         throw ExceptionHelper.wrapOrThrow(e);
      } else {
         return this.value;
      }
   }
}
