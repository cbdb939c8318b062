package core;

import io.reactivex.internal.subscriptions.ScalarSubscription;

/**
 * Emits one stored value to each subscriber. call() hands back the same value without subscribing.
 */
public final class JustFlowable<T> extends AbstractFlowable<T> implements ScalarValueCallable<T> {
    private final T value;

    public JustFlowable(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> s) {
        // The value is delivered and completion follows only once the subscriber requests.
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }

    @Override
    public final T call() {
        return this.value;
    }
}
