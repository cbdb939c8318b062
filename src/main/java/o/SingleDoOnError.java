/*
 * Wraps a Single source so that a consumer sees each error before the subscriber does, while
 * subscription handles and success values pass through unchanged. Each subscription creates one
 * OnErrorObserver for the downstream observer and subscribes it to the source. That observer
 * reaches the consumer through its reference to the enclosing instance.
 */
package o;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class SingleDoOnError<T> extends Single<T>
{
    private SingleSource<T> source;
    final Consumer<? super Throwable> onErrorConsumer;
    
    public SingleDoOnError(final SingleSource<T> source, final Consumer<? super Throwable> onErrorConsumer) {
        this.source = source;
        this.onErrorConsumer = onErrorConsumer;
    }
    
    @Override
    public final void subscribeActual(final SingleObserver<? super T> observer) {
        this.source.subscribe(new OnErrorObserver(observer));
    }
    
    final class OnErrorObserver implements SingleObserver<T>
    {
        private final SingleObserver<? super T> downstream;
        private SingleDoOnError parent = SingleDoOnError.this;
        
        OnErrorObserver(final SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public final void onSubscribe(final Disposable handle) {
            this.downstream.onSubscribe(handle);
        }
        
        @Override
        public final void onSuccess(final T t) {
            this.downstream.onSuccess(t);
        }
        
        @Override
        public final void onError(Throwable t) {
            try {
                this.parent.onErrorConsumer.accept(t);
            }
            catch (Throwable t2) {
                // Fatal errors, such as VirtualMachineError, are rethrown at once rather than
                // being folded into the composite.
                Exceptions.throwIfFatal(t2);
                // Report both the original error and the failure of the consumer
                t = new CompositeException(t, t2);
            }
            // Unless a fatal error was rethrown, downstream receives the original error, or the
            // composite if the consumer threw.
            this.downstream.onError(t);
        }
    }
}
