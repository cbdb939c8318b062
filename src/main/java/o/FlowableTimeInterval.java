/*
 * Wraps each source element in a Timed value holding the time since the previous element, or since
 * subscription for the first one. Times are read from the scheduler's now in the given unit. The
 * field lastTime carries the baseline from one onNext to the next, and requests and cancellation
 * go straight to upstream.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeUnit;
import app.UpstreamFlowable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Timed;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

public final class FlowableTimeInterval<T> extends UpstreamFlowable<T, Timed<T>> {
    private Scheduler scheduler;
    private TimeUnit unit;

    public FlowableTimeInterval(Flowable<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(Subscriber<? super Timed<T>> observer) {
        source.subscribe(new TimestampSubscriber(observer, this.unit, this.scheduler));
    }
    static final class TimestampSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        private Subscription upstream;
        private long lastTime;
        private Scheduler scheduler;
        private TimeUnit unit;
        private Subscriber<? super Timed<T>> downstream;

        TimestampSubscriber(Subscriber<? super Timed<T>> downstream, TimeUnit unit, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(upstream, subscription)) {
                // Sets the baseline before downstream is told, so the first interval starts at
                // subscription. Example: subscribe at 100 ms and elements at 130 and 180 give
                // intervals of 30 and 50.
                lastTime = scheduler.now(unit);
                upstream = subscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            long now = scheduler.now(unit);
            // The old value must be read before lastTime is overwritten, or every interval would
            // come out as zero.
            long previous = lastTime;
            lastTime = now;
            downstream.onNext(new Timed<>(value, now - previous, unit));
        }

        @Override
        public final void request(long n) {
            // Demand passes through one-to-one, because each element maps to exactly one Timed.
            upstream.request(n);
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
