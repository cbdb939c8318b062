/*
 * Turns a Future into a Flowable that emits its single result. On subscribe it hands downstream a
 * DeferredScalarSubscription, then blocks the subscribing thread on the future, honouring the
 * stored timeout only when a unit was given. It then completes with the value or signals an error.
 */
package o;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.exceptions.Exceptions;

public final class FutureSingle<T> extends Flowable<T> {
    private Future<? extends T> future;
    private long timeout;
    private TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        Object value;
        DeferredScalarSubscription subscription = new DeferredScalarSubscription(subscriber);
        // onSubscribe runs before the blocking wait, so the subscriber already holds a
        // subscription while the future is pending.
        subscriber.onSubscribe(subscription);
        try {
            // Wait without a limit when no time unit was given
            value = this.unit != null ? this.future.get(this.timeout, this.unit) : this.future.get();
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            if (subscription.get() != 4) {
                subscriber.onError(error);
                return;
            }
            return;
        }
        // A null result becomes an error, since Reactive Streams forbids null items.
        if (value == null) {
            subscriber.onError(new NullPointerException("The future returned null"));
        } else {
            // The subscription delivers the value once downstream has requested it, followed by
            // completion.
            subscription.complete(value);
        }
    }
}
