/*
 * Each subscription wraps the downstream Subscriber in one SubscriberObserver, which serves both
 * as the source's Observer and as the Subscription handed downstream. Items, errors and completion
 * pass through unchanged, and cancelling disposes the source subscription.
 */
package app;

import io.reactivex.Observable;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.Observer;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;

/**
 * Turns an Observable into a Flowable. Items are pushed as the Observable emits them, whatever
 * the subscriber requested.
 */
public final class ObservableToFlowable<T> extends Flowable<T> {
    private final Observable<T> source;

    public ObservableToFlowable(Observable<T> observable) {
        this.source = observable;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new SubscriberObserver(subscriber));
    }

    static final class SubscriberObserver<T> implements Observer<T>, Subscription {
        private Subscriber<? super T> downstream;
        private Disposable disposable;

        SubscriberObserver(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Stored before forwarding, so a cancel made inside the downstream onSubscribe finds a
            // Disposable instead of null.
            this.disposable = d;
            this.downstream.onSubscribe(this);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void cancel() {
            // Works only after onSubscribe has stored the Disposable.
            this.disposable.dispose();
        }

        // requested amounts are ignored
        @Override
        public final void request(long n) {
        }
    }
}
