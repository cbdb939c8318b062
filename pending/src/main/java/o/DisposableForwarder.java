package o;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Passes complete and error signals straight to downstream, and gives downstream itself as the
 * handle; disposing that handle disposes upstream.
 */
public final class DisposableForwarder<T> implements PropertyMetadata, canCreateFromBigInteger {
    private nameForConstructorParameter upstream;

    private canCreateFromBoolean<? super T> downstream;

    public DisposableForwarder(canCreateFromBoolean<? super T> downstream) {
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
    public final void onSubscribe(nameForConstructorParameter disposable) {
        // validate rejects a second upstream by disposing it and reporting, so downstream gets
        // onSubscribe at most once.
        if (DisposableHelper.validate(upstream, disposable)) {
            upstream = disposable;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void J_() {
        upstream.dispose();
    }

    @Override
    public final void write(long l) {
    }
}
