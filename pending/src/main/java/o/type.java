package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class type<T, K> extends isUnknownTypeSerializer<T, T> {
   private Callable<? extends Collection<? super K>> collectionSupplier;
   private Function<? super T, K> keySelector;

   public type(withDefaultValue<T> source, Function<? super T, K> keySelector, Callable<? extends Collection<? super K>> collectionSupplier) {
      super(source);
      this.keySelector = keySelector;
      this.collectionSupplier = collectionSupplier;
   }

   /**
    * Each subscription gets its own collection, so keys seen by one subscriber never filter
    * another subscriber's items.
    */
   public final void subscribeActual(canCreateFromBoolean<? super T> subscriber) {
      Collection collection;
      try {
         collection = ObjectHelper.requireNonNull(this.collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
      } catch (Throwable e) {
         // A throwing supplier or a null collection ends here; the subscriber gets the error and
         // the source is never subscribed.
         Exceptions.throwIfFatal(e);
         EmptySubscription.error(e, subscriber);
         return;
      }

      this.RemoteActionCompatParcelizer_5.subscribe(new IconCompatParcelizer(subscriber, this.keySelector, collection));
   }

   static final class IconCompatParcelizer<T, K> extends isAnnotationProcessingEnabled<T, T> {
      private Collection<? super K> collection;
      private Function<? super T, K> keySelectorFn;

      IconCompatParcelizer(canCreateFromBoolean<? super T> subscriber, Function<? super T, K> keySelector, Collection<? super K> collectionValue) {
         super(subscriber);
         this.keySelectorFn = keySelector;
         this.collection = collectionValue;
      }

      public final void RemoteActionCompatParcelizer() {
         this.collection.clear();
         super.RemoteActionCompatParcelizer();
      }

      public final void onComplete() {
         // The flag turns a later terminal call into a no-op, or a plugin error for onError;
         // clearing releases the stored keys.
         if (!this.RemoteActionCompatParcelizer) {
            this.RemoteActionCompatParcelizer = true;
            this.collection.clear();
            this.AudioAttributesCompatParcelizer.onComplete();
         }

      }

      public final void onError(Throwable e) {
         if (this.RemoteActionCompatParcelizer) {
            RxJavaPlugins.onError(e);
         } else {
            this.RemoteActionCompatParcelizer = true;
            this.collection.clear();
            this.AudioAttributesCompatParcelizer.onError(e);
         }

      }

      public final void onNext(T value) {
         if (!this.RemoteActionCompatParcelizer) {
            if (this.IconCompatParcelizer == 0) {
               boolean added;
               try {
                  // A null key fails like a throwing selector: the error goes to read(e) and the
                  // item is not forwarded.
                  Object key = ObjectHelper.requireNonNull(this.keySelectorFn.apply(value), "The keySelector returned a null key");
                  added = this.collection.add((K) key);
               } catch (Throwable e) {
                  this.read(e);
                  return;
               }

               // An item whose key was already seen is dropped and replaced by a new request
               if (added) {
                  this.AudioAttributesCompatParcelizer.onNext(value);
               } else {
                  this.read.write(1L);
               }
            } else {
               this.AudioAttributesCompatParcelizer.onNext(null);
            }
         }

      }

      public final T read() throws Exception {
         Object item;
         while(true) {
            // Polls until an item with an unseen key or a null end; each skipped duplicate
            // requests one more only when IconCompatParcelizer equals 2.
            item = this.write.read();
            if (item == null) {
               break;
            }

            if (this.collection.add(ObjectHelper.requireNonNull(this.keySelectorFn.apply((T) item), "The keySelector returned a null key"))) {
               break;
            }

            if (this.IconCompatParcelizer == 2) {
               this.read.write(1L);
            }
         }

         return (T) item;
      }

      public final int write(int mode) {
         return this.AudioAttributesCompatParcelizer(mode);
      }
   }
}
