/*
 * Flowable that creates its source only when subscribed, so each subscriber gets whatever
 * publisher the supplier returns at that moment.
 */
package core;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

public final class DeferredFlowable<T> extends Flowable<T> {
    private Callable<? extends Publisher<? extends T>> supplier;

    public DeferredFlowable(Callable<? extends Publisher<? extends T>> callable) {
        this.supplier = callable;
    }

    // Asks the supplier for a fresh publisher on every subscription
    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        Publisher publisher;
        try {
            // A null result from the supplier becomes a NullPointerException here and takes the
            // same catch path as any supplier failure.
            publisher = ObjectHelper.requireNonNull(this.supplier.call(), "The publisher supplied is null");
        } catch (Throwable th) {
            // Fatal errors are rethrown; any other error goes to the subscriber through an empty
            // subscription, which calls onSubscribe before onError.
            Exceptions.throwIfFatal(th);
            EmptySubscription.error(th, subscriber);
            return;
        }
        // The subscriber is passed to the publisher unwrapped.
        publisher.subscribe(subscriber);
    }
}
