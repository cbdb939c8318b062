/*
 * Relays every RxJava signal unchanged to a downstream observer. In onSubscribe it hands
 * downstream itself, not the upstream Disposable, and dispose and isDisposed go straight to the
 * stored upstream.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes every signal on unchanged and stands between downstream and the upstream disposable, so
 * downstream never sees the upstream's own identity.
 */
final class ForwardingObserver<T> implements Observer<T>, Disposable {
    private final Observer<? super T> downstream;
    private Disposable upstream;

    ForwardingObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // validate turns down a second subscription: when upstream is already set, the new
        // disposable is disposed and reported, and downstream is not told again.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        this.downstream.onError(e);
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public void dispose() {
        // upstream is only set in onSubscribe, so this depends on downstream having received this
        // object there first.
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
