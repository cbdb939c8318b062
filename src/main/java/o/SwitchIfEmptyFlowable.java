/*
 * Relays the source's items, and if the source completes without emitting any, subscribes to the
 * fallback and relays its items instead. One SwitchIfEmptySubscriber serves both sources. Its
 * SubscriptionArbiter receives downstream requests and is handed each upstream subscription in
 * turn, so demand requested before the switch applies to the fallback.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;
import app.UpstreamFlowable;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

public final class SwitchIfEmptyFlowable<T> extends UpstreamFlowable<T, T> {

    private Publisher<? extends T> fallback;

    public SwitchIfEmptyFlowable(Flowable<T> source, Publisher<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> observer) {
        final SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<T>(observer, fallback);
        // Downstream gets the arbiter before the source is subscribed, so requests may arrive
        // before any upstream subscription exists.
        observer.onSubscribe(parent.arbiter);
        source.subscribe(parent);
    }

    static final class SwitchIfEmptySubscriber<T> implements FlowableSubscriber<T> {
        final SubscriptionArbiter arbiter;
        private Subscriber<? super T> downstream;
        private Publisher<? extends T> fallback;
        private boolean empty;

        SwitchIfEmptySubscriber(Subscriber<? super T> actual, Publisher<? extends T> other) {
            this.downstream = actual;
            this.fallback = other;
            this.empty = true;
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public final void onSubscribe(Subscription d) {
            arbiter.setSubscription(d);
        }

        @Override
        public final void onNext(T t) {
            if (empty) {
                empty = false;
            }
            downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // The flag is cleared before resubscribing. If the fallback also completes empty, that
            // second onComplete reaches downstream instead of subscribing again.
            if (empty) {
                empty = false;
                fallback.subscribe(this);
                return;
            }
            downstream.onComplete();
        }
    }
}
