/*
 * Filters a Flowable so that an item passes only if its selected key has not been seen before in
 * the same subscription. Each subscription asks the supplier for a fresh collection, and the
 * result of that collection's add decides whether a key is new, so the collection's equality rules
 * define what counts as a duplicate. Items reach DistinctSubscriber either pushed through onNext
 * or, under operator fusion, pulled through poll, and both paths apply the same key check. The
 * collection is emptied on completion, on error and on clear.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.Collection;
import java.util.concurrent.Callable;
import app.UpstreamFlowable;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import io.reactivex.functions.Function;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.ObjectHelper;

public final class FlowableDistinct<T, K> extends UpstreamFlowable<T, T> {
   private Callable<? extends Collection<? super K>> collectionSupplier;
   private Function<? super T, K> keySelector;

   public FlowableDistinct(Flowable<T> source, Function<? super T, K> keySelector, Callable<? extends Collection<? super K>> collectionSupplier) {
      super(source);
      this.keySelector = keySelector;
      this.collectionSupplier = collectionSupplier;
   }

   public final void subscribeActual(Subscriber<? super T> subscriber) {
      Collection collection;
      try {
         // A failing supplier or a null collection never subscribes to the source; the subscriber
         // gets an empty subscription and the error instead.
         collection = ObjectHelper.requireNonNull(this.collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
      } catch (Throwable e) {
         // Fatal errors such as virtual machine errors are rethrown here rather than delivered
         // downstream.
         Exceptions.throwIfFatal(e);
         EmptySubscription.error(e, subscriber);
         return;
      }

      this.source.subscribe(new DistinctSubscriber(subscriber, this.keySelector, collection));
   }

   static final class DistinctSubscriber<T, K> extends BasicFuseableSubscriber<T, T> {
      private Collection<? super K> collection;
      private Function<? super T, K> keySelectorFn;

      DistinctSubscriber(Subscriber<? super T> subscriber, Function<? super T, K> keySelector, Collection<? super K> collectionValue) {
         super(subscriber);
         this.keySelectorFn = keySelector;
         this.collection = collectionValue;
      }

      public final void clear() {
         // Dropping the seen keys along with the queued items means a reused queue starts with no
         // keys remembered.
         this.collection.clear();
         super.clear();
      }

      public final void onComplete() {
         if (!this.done) {
            this.done = true;
            this.collection.clear();
            this.downstream.onComplete();
         }

      }

      public final void onError(Throwable e) {
         if (this.done) {
            // A signal that arrives after termination cannot go downstream, so it goes to the
            // global error handler.
            RxJavaPlugins.onError(e);
         } else {
            this.done = true;
            this.collection.clear();
            this.downstream.onError(e);
         }

      }

      public final void onNext(T value) {
         if (!this.done) {
            if (this.sourceMode == 0) {
               boolean added;
               try {
                  // For keys a, b, a the third item fails the add and is dropped. A null key or a
                  // selector exception goes to fail, which cancels upstream and signals the error.
                  Object key = ObjectHelper.requireNonNull(this.keySelectorFn.apply(value), "The keySelector returned a null key");
                  added = this.collection.add((K) key);
               } catch (Throwable e) {
                  this.fail(e);
                  return;
               }

               // An item whose key was already seen is dropped and replaced by a new request
               if (added) {
                  this.downstream.onNext(value);
               } else {
                  this.upstream.request(1L);
               }
            } else {
               // In fused mode the null only tells downstream that data is ready to poll; the key
               // check then happens in poll.
               this.downstream.onNext(null);
            }
         }

      }

      public final T poll() throws Exception {
         Object item;
         while(true) {
            // Polls until an item with an unseen key or a null end; each skipped duplicate
            // requests one more only when sourceMode equals 2.
            item = this.qs.poll();
            if (item == null) {
               break;
            }

            // A key selector exception or a null key is thrown to the caller of poll.
            if (this.collection.add(ObjectHelper.requireNonNull(this.keySelectorFn.apply((T) item), "The keySelector returned a null key"))) {
               break;
            }

            // In sync mode (1) the queue is drained directly, so no request is needed.
            if (this.sourceMode == 2) {
               this.upstream.request(1L);
            }
         }

         return (T) item;
      }

      public final int requestFusion(int mode) {
         // Upstream fusion is passed through unless downstream requires thread-boundary fusion,
         // which is refused because the key selector would then run on another thread.
         return this.transitiveBoundaryFusion(mode);
      }
   }
}
