/*
 * A Single that succeeds with one fixed value: each subscriber first gets an empty disposable,
 * then onSuccess with the stored value at once. As a ScalarCallable, call() returns the same value
 * without subscribing.
 */
package app;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.SingleObserver;

public final class ConstantSingle<T> extends Single<T> implements ScalarCallable<T> {
    private T value;

    public ConstantSingle(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }

    @Override
    public final T call() {
        return this.value;
    }
}
