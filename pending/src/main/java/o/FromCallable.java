package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class FromCallable<T> extends MaybeBase<T> implements Callable<T> {
    private Callable<? extends T> callable;

    public FromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        Runnable runnable = Functions.IconCompatParcelizer;
        NullChecks.requireNonNull(runnable, "run is null");
        DisposableResource runnableDisposable = new RunnableDisposable(runnable);
        // The observer gets the disposable before the call, so it can cancel. Checks before and
        // after the call skip the work and its result once disposed.
        observer.onSubscribe(runnableDisposable);
        if (!runnableDisposable.isDisposed()) {
            Object value;
            try {
                value = this.callable.call();
            } catch (Throwable throwable) {
                // Non-fatal errors go to the observer. When it is already disposed, they go to
                // GlobalErrorHandler instead.
                FatalErrors.throwIfFatal(throwable);
                if (runnableDisposable.isDisposed()) {
                    GlobalErrorHandler.onError(throwable);
                    return;
                } else {
                    observer.onError(throwable);
                    return;
                }
            }
            if (!runnableDisposable.isDisposed()) {
                // A null result completes empty rather than signalling success.
                if (value == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) value);
                }
            }
        }
    }

    /**
     * This calls the callable directly, with no observer or disposal checks.
     */
    public final T call() throws Exception {
        return this.callable.call();
    }
}
