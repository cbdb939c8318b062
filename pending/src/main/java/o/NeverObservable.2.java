package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable extends withSimpleName<Object> {
   public static final withSimpleName<Object> INSTANCE = new NeverObservable();

   private NeverObservable() {
   }

   public final void write(PropertyNamingStrategies$KebabCaseStrategy<? super Object> observer) {
      // The observer only receives a disposable; nothing else is called on it here.
      observer.onSubscribe(EmptyDisposable.NEVER);
   }
}
