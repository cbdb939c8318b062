/*
 * Bridges a Reactive Streams publisher to an RxJava Observer. onSubscribe passes itself to the
 * observer as the Disposable, then requests without limit, and every item, error and completion
 * goes straight through. Disposing sets a flag and cancels the subscription.
 */
package app;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/** Hands a publisher's items on to an observer, requesting all of them (SubscribingSource). */
public final class ForwardingSubscriber<T> implements FlowableSubscriber<T>, Disposable {
    private final Observer<? super T> observer;
    private volatile Subscription subscription;
    private volatile boolean disposed;

    public ForwardingSubscriber(Observer<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        observer.onSubscribe(this);
        // Long.MAX_VALUE is unbounded demand, so the publisher needs no further requests. The
        // request comes after the observer has its Disposable.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        observer.onError(t);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }

    @Override
    public void dispose() {
        disposed = true;
        // Null before onSubscribe, when only the flag is set.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
