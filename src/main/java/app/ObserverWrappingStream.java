/*
 * Observable stage that, for every subscriber, wraps the downstream observer in a
 * ForwardingObserver and subscribes that wrapper to the upstream source.
 */
package app;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class ObserverWrappingStream<T> extends UpstreamObservable<T, T> {
    public ObserverWrappingStream(ObservableSource<T> upstream) {
        super(upstream);
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ForwardingObserver(observer));
    }
}
