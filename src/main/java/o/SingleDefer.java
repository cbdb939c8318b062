/*
 * Creates the Single only at subscription time. Each subscriber triggers a fresh supplier call and
 * is subscribed directly to the source it returns.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

public final class SingleDefer<T> extends Single<T> {
    private Callable<? extends SingleSource<? extends T>> supplier;

    public SingleDefer(Callable<? extends SingleSource<? extends T>> callable) {
        this.supplier = callable;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource source;
        try {
            source = ObjectHelper.requireNonNull(this.supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            // A fatal error is rethrown. A throwing supplier or a null result instead reaches the
            // observer as onSubscribe followed by onError, and nothing is subscribed.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(observer);
    }
}
