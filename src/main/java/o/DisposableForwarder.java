/*
 * Adapts a CompletableObserver's signals to a reactive-streams Subscriber. Completion and error
 * pass straight through, and the Subscriber receives this object as its Subscription, whose cancel
 * disposes the upstream Disposable.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.CompletableObserver;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Subscriber;

public final class DisposableForwarder<T> implements CompletableObserver, Subscription {
    private Disposable upstream;

    private Subscriber<? super T> downstream;

    public DisposableForwarder(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        downstream.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        downstream.onError(throwable);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // DisposableHelper.validate keeps only the first Disposable; a later one is disposed
        // instead of being forwarded.
        if (DisposableHelper.validate(upstream, disposable)) {
            upstream = disposable;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void cancel() {
        upstream.dispose();
    }

    /**
     * Demand is ignored; only the terminal signals are forwarded.
     */
    @Override
    public final void request(long l) {
    }
}
