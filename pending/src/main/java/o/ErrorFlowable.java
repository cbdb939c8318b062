package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorFlowable extends getDefaultValue {
    private Throwable error;

    /**
     * The same stored error goes to every subscriber.
     */
    public ErrorFlowable(Throwable throwable) {
        this.error = throwable;
    }

    @Override
    public final void RemoteActionCompatParcelizer(PropertyMetadata metadata) {
        // Each subscriber gets onSubscribe and then onError immediately.
        EmptyDisposable.error(error, metadata);
    }
}
