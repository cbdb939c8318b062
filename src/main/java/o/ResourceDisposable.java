/*
 * An Observer that holds its upstream Disposable and any extra resources added to it, and disposes
 * them together. Subclasses supply the Observer callbacks and may override onStart.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class ResourceDisposable implements Observer, Disposable {
    private final ListCompositeDisposable resources = new ListCompositeDisposable();
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    protected void onStart() {
    }

    public final void add(Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        this.resources.add(resource);
    }

    @Override // o.StreamObserver
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first upstream; a later one is disposed and reported, and
        // onStart does not run again.
        if (EndConsumerHelper.setOnce(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override // o.Disposable
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.upstream.get());
    }

    @Override // o.Disposable
    public final void dispose() {
        // DisposableHelper.dispose returns true only for the call that actually disposes the
        // upstream, so the added resources are released once.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }
    }
}
