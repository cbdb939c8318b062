package app;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Each subscriber gets the stored value straight after onSubscribe. call() returns the same value
 * without subscribing.
 */
public final class ConstantSingle<T> extends SingleBase<T> implements ValueCallable<T> {
    private T value;

    public ConstantSingle(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }

    @Override
    public final T call() {
        return this.value;
    }
}
