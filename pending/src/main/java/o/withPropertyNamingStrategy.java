package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeUnit;

/**
 * Wraps each source item with the time elapsed since the previous item, in the given unit.
 */
public final class withPropertyNamingStrategy<T> extends isUnknownTypeSerializer<T, createContextual<T>> {
    private PropertyNamingStrategies scheduler;
    private TimeUnit unit;

    public withPropertyNamingStrategy(withDefaultValue<T> source, TimeUnit unit, PropertyNamingStrategies scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(canCreateFromBoolean<? super createContextual<T>> observer) {
        RemoteActionCompatParcelizer_5.subscribe(new TimestampSubscriber(observer, this.unit, this.scheduler));
    }
    static final class TimestampSubscriber<T> implements withRequired<T>, canCreateFromBigInteger {
        private canCreateFromBigInteger upstream;
        private long lastTime;
        private PropertyNamingStrategies scheduler;
        private TimeUnit unit;
        private canCreateFromBoolean<? super createContextual<T>> downstream;

        TimestampSubscriber(canCreateFromBoolean<? super createContextual<T>> downstream, TimeUnit unit, PropertyNamingStrategies scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public final void J_() {
            upstream.J_();
        }

        @Override
        public final void onSubscribe(canCreateFromBigInteger subscription) {
            if (SubscriptionHelper.read(upstream, subscription)) {
                // Set before downstream.onSubscribe, because a request made there can deliver
                // items at once; the first interval is then measured from subscription.
                lastTime = scheduler.now(unit);
                upstream = subscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            long now = scheduler.now(unit);
            // Read the old time before overwriting it. For example, subscribing at 100 with items
            // at 130 and 175 gives intervals 30 and 45.
            long previous = lastTime;
            lastTime = now;
            downstream.onNext(new createContextual<>(value, now - previous, unit));
        }

        @Override
        public final void write(long n) {
            upstream.write(n);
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
