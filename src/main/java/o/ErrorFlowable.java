/*
 * Completable that fails each subscriber at once with the stored Throwable via
 * EmptyDisposable.error, which signals onSubscribe and then onError.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public final class ErrorFlowable extends Completable {
    private Throwable error;

    public ErrorFlowable(Throwable throwable) {
        this.error = throwable;
    }

    @Override
    public final void subscribeActual(CompletableObserver metadata) {
        EmptyDisposable.error(error, metadata);
    }
}
