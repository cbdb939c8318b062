/*
 * A Flowable that emits no items and signals an error produced anew, for each subscriber, by the
 * given Callable.
 */
package core;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

public final class ErrorFlowable<T> extends Flowable<T> {
    private Callable<? extends Throwable> callable;

    public ErrorFlowable(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> s) {
        Throwable error;
        try {
            // A null result makes requireNonNull throw NullPointerException, which the catch below
            // delivers as the error.
            error = ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable th) {
            error = th;
            // Fatal throwables are rethrown here rather than delivered to the subscriber.
            Exceptions.throwIfFatal(error);
        }
        // Sends the subscriber an empty subscription, then onError.
        EmptySubscription.error(error, s);
    }
}
