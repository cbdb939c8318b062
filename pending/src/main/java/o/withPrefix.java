package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Passes on only the end of the source: every item is dropped, and only completion or error
 * reaches the observer.
 */
public final class withPrefix<T> extends isUnknownTypeSerializer<T, T> {
    public withPrefix(withDefaultValue<T> value) {
        super(value);
    }

    @Override
    public final void subscribeActual(canCreateFromBoolean<? super T> observer) {
        RemoteActionCompatParcelizer_5.subscribe(new PrefixSubscriber(observer));
    }
    static final class PrefixSubscriber<T> implements withRequired<T>, SerializationFeature<T> {
        private canCreateFromBoolean<? super T> downstream;
        private canCreateFromBigInteger upstream;

        PrefixSubscriber(canCreateFromBoolean<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void J_() {
            upstream.J_();
        }

        /**
         * Downstream demand is ignored because no item is ever emitted.
         */
        @Override
        public final void write(long n) {
        }

        @Override
        public final void onNext(T value) {
        }

        @Override
        public final boolean IconCompatParcelizer(T value) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public final T read() {
            return null;
        }

        @Override
        public final boolean IconCompatParcelizer() {
            return true;
        }

        @Override
        public final void RemoteActionCompatParcelizer() {
        }

        @Override
        public final int write(int i) {
            // Keeps only bit 2 of the requested mode; for example, 3 gives 2 and 1 gives 0.
            return i & 2;
        }
        @Override
        public final void onSubscribe(canCreateFromBigInteger subscription) {
            // A subscription that fails the helper check is ignored.
            if (SubscriptionHelper.read(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                // Requests everything up front, because discarded items need no downstream demand.
                subscription.write(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }
    }

}
