/*
 * Wraps each subscriber in a SerializedObserver, so that signals from the upstream observable
 * reach it one at a time even when they are emitted from several threads.
 */
package o;

import app.UpstreamObservable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observers.SerializedObserver;

public final class ObservableSerialized<T> extends UpstreamObservable<T, T> {
    public ObservableSerialized(Observable<T> observable) {
        super(observable);
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new SerializedObserver<>(observer));
    }
}
