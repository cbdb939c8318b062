/*
 * A Flowable that holds one fixed value and gives it to each subscriber through a
 * ScalarSubscription.
 */
package core;

import io.reactivex.internal.subscriptions.ScalarSubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class JustFlowable<T> extends Flowable<T> implements ScalarCallable<T> {
    private final T value;

    public JustFlowable(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }

    /**
     * Exposes the value synchronously, so operators can read it without subscribing.
     */
    @Override
    public final T call() {
        return this.value;
    }
}
