/*
 * Base observer that keeps its upstream Disposable in an atomic reference. onSubscribe stores the
 * first disposable and then calls onStart, dispose replaces it with the disposed marker, and
 * isDisposed checks for that marker.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class AtomicDisposableObserver<T> implements Observer<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference();

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce refuses a second upstream, so onStart runs at most once per observer.
        if (EndConsumerHelper.setOnce(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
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
