/*
 * Adapts a Reactive Streams Publisher into an RxJava Observable: each subscription subscribes the
 * publisher with a ForwardingSubscriber that wraps the observer.
 */
package app;

public final class SubscribingSource<T> extends io.reactivex.Observable<T> {
    private org.reactivestreams.Publisher<T> source;

    public SubscribingSource(org.reactivestreams.Publisher<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer<? super T> observer) {
        this.source.subscribe(new ForwardingSubscriber<>(observer));
    }
}
