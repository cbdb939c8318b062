package core;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

public final class DeferredFlowable<T> extends BaseFlowable<T> {
    private Callable<? extends PublisherSource<? extends T>> supplier;

    public DeferredFlowable(Callable<? extends PublisherSource<? extends T>> callable) {
        this.supplier = callable;
    }

    // Asks the supplier for a fresh publisher on every subscription
    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        PublisherSource publisher;
        try {
            // Any supplier failure, including a null publisher, is caught here so the subscriber
            // gets an error instead of an exception.
            publisher = NullChecks.requireNonNull(this.supplier.call(), "The publisher supplied is null");
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            // Non-fatal errors reach the subscriber as onSubscribe followed by onError, without
            // contacting any publisher.
            EmptySubscription.error(th, subscriber);
            return;
        }
        // Kept outside the try so errors from the publisher are never reported twice.
        publisher.subscribe(subscriber);
    }
}
