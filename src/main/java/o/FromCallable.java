/*
 * Maybe that calls a Callable once per subscription. A non-null result goes to onSuccess, null
 * goes to onComplete, and non-fatal errors go to onError. A disposable built from an empty
 * runnable serves only as the cancel flag, which is checked before the call, after an error and
 * after the result. call() runs the same Callable directly, without any observer.
 */
package o;

import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class FromCallable<T> extends Maybe<T> implements Callable<T> {
    private Callable<? extends T> callable;

    public FromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        // The runnable does nothing; the disposable exists only so the observer can cancel.
        Runnable runnable = Functions.EMPTY_RUNNABLE;
        ObjectHelper.requireNonNull(runnable, "run is null");
        Disposable runnableDisposable = Disposables.fromRunnable(runnable);
        observer.onSubscribe(runnableDisposable);
        if (!runnableDisposable.isDisposed()) {
            Object value;
            try {
                value = this.callable.call();
            } catch (Throwable throwable) {
                // Non-fatal errors go to the observer. When it is already disposed, they go to
                // RxJavaPlugins instead.
                Exceptions.throwIfFatal(throwable);
                if (runnableDisposable.isDisposed()) {
                    RxJavaPlugins.onError(throwable);
                    return;
                } else {
                    observer.onError(throwable);
                    return;
                }
            }
            // If the observer disposed during the call, the value is dropped silently.
            if (!runnableDisposable.isDisposed()) {
                if (value == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) value);
                }
            }
        }
    }

    /**
     * Invokes the Callable directly, so a synchronous caller gets the value or exception without
     * subscribing.
     */
    public final T call() throws Exception {
        return this.callable.call();
    }
}
