package o;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnError<T> extends SingleBase<T>
{
    private SingleSubscribable<T> source;
    final CheckedConsumer<? super Throwable> onErrorConsumer;
    
    public SingleDoOnError(final SingleSubscribable<T> source, final CheckedConsumer<? super Throwable> onErrorConsumer) {
        this.source = source;
        this.onErrorConsumer = onErrorConsumer;
    }
    
    @Override
    public final void subscribeActual(final SingleResultObserver<? super T> observer) {
        // Each subscription gets its own wrapper, and only onError adds behaviour.
        this.source.subscribe(new OnErrorObserver(observer));
    }
    
    final class OnErrorObserver implements SingleResultObserver<T>
    {
        private final SingleResultObserver<? super T> downstream;
        private SingleDoOnError parent = SingleDoOnError.this;
        
        OnErrorObserver(final SingleResultObserver<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public final void onSubscribe(final SubscriptionHandle handle) {
            this.downstream.onSubscribe(handle);
        }
        
        @Override
        public final void onSuccess(final T t) {
            this.downstream.onSuccess(t);
        }
        
        /**
         * The consumer runs before the error is forwarded. If the consumer fails with a non-fatal
         * error, downstream still receives exactly one onError, carrying both throwables.
         */
        @Override
        public final void onError(Throwable t) {
            try {
                this.parent.onErrorConsumer.accept(t);
            }
            catch (Throwable t2) {
                // A throwable this call rethrows escapes here, and downstream gets no onError.
                FatalErrors.throwIfFatal(t2);
                // Report both the original error and the failure of the consumer
                t = new CompositeException(t, t2);
            }
            this.downstream.onError(t);
        }
    }
}
