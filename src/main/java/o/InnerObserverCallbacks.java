/*
 * Callbacks through which an owner hears from its InnerQueuedObserver children: subscription, each
 * item, errors and completion.
 */
package o;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerObserverCallbacks<T> {
    void onComplete();

    void onError(InnerQueuedObserver<T> innerQueuedObserver, Throwable th);

    void onNext(InnerQueuedObserver<T> innerQueuedObserver, T t);

    void onSubscribed(InnerQueuedObserver<T> innerQueuedObserver);
}
