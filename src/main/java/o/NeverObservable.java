package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observer;

/**
 * An Observable that never sends any information to an Observer.
 */
public final class NeverObservable extends Observable<Object> {

    /**
     * Single shared instance; the private constructor allows no others.
     */
    public static final Observable<Object> INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    public final void subscribeActual(Observer<? super Object> observer) {
        // Only onSubscribe is ever called; no item, error or completion follows.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
