/*
 * An operator that discards every element from the source and forwards only onError and
 * onComplete. The inner subscriber is also what downstream receives as its subscription, in the
 * form of a fusable queue that is always empty. Because upstream demand is unbounded from the
 * start, downstream requests are ignored.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import app.UpstreamFlowable;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableIgnoreElements<T> extends UpstreamFlowable<T, T> {
    public FlowableIgnoreElements(Flowable<T> value) {
        super(value);
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> observer) {
        source.subscribe(new PrefixSubscriber(observer));
    }
    /**
     * Acts both as the upstream subscriber and as the queue subscription handed downstream.
     */
    static final class PrefixSubscriber<T> implements FlowableSubscriber<T>, QueueSubscription<T> {
        private Subscriber<? super T> downstream;
        private Subscription upstream;

        PrefixSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void cancel() {
            // Relies on upstream having been set in onSubscribe.
            upstream.cancel();
        }

        /**
         * Ignored, because no elements are ever emitted and upstream already has unbounded demand.
         */
        @Override
        public final void request(long n) {
        }

        @Override
        public final void onNext(T value) {
        }

        @Override
        public final boolean offer(T value) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public final boolean offer(T value, T other) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public final T poll() {
            return null;
        }

        @Override
        public final boolean isEmpty() {
            return true;
        }

        @Override
        public final void clear() {
        }

        /**
         * Grants only the async fusion bit (2): a request for any mode (3) gives 3 & 2 = 2, and a
         * sync-only request (1) gives 0, meaning no fusion.
         */
        @Override
        public final int requestFusion(int i) {
            return i & 2;
        }
        @Override
        public final void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription, so upstream is set only once.
            if (SubscriptionHelper.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                // Requests everything, because elements are dropped and need no backpressure.
                subscription.request(Long.MAX_VALUE);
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
