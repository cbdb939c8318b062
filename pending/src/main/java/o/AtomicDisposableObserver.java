package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposableObserver<T> implements UpstreamObserver<T>, DisposableHandle {
    final AtomicReference<DisposableHandle> upstream = new AtomicReference();

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        // onStart runs only when setOnce accepts this handle.
        if (ReactiveHelpers.setOnce(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Disposing before onSubscribe also counts, since the reference then already holds the
        // DISPOSED marker.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    /** Called once the upstream has been set. */
    protected void onStart() {
    }
}
