package o;

import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base of the blocking first-value observers: subclasses keep value or error and release the
 * latch; blockingGet waits on it. RxJava's own base keeps these fields package-private.
 */
public abstract class BaseBlockingObserver<T> extends CountDownLatch implements Observer<T> {
   protected Disposable upstream;
   protected Throwable error;
   protected T value;

   public BaseBlockingObserver() {
      super(1);
   }

   @Override
   public final void onSubscribe(Disposable d) {
      this.upstream = d;
   }

   @Override
   public final void onComplete() {
      this.countDown();
   }

   public final T blockingGet() {
      if (this.getCount() != 0L) {
         try {
            BlockingHelper.verifyNonBlocking();
            this.await();
         } catch (InterruptedException ex) {
            Disposable d = this.upstream;
            if (d != null) {
               d.dispose();
            }
            throw ExceptionHelper.wrapOrThrow(ex);
         }
      }

      Throwable e = this.error;
      if (e != null) {
         throw ExceptionHelper.wrapOrThrow(e);
      }
      return this.value;
   }
}
