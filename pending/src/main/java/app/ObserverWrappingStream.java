package app;

/**
 * Subscribes upstream with each observer wrapped in a ForwardingObserver. The element type does
 * not change.
 */
public final class ObserverWrappingStream<T> extends ChainedStream<T, T> {
    public ObserverWrappingStream(UpstreamSource<T> upstream) {
        super(upstream);
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        source.subscribe(new ForwardingObserver(observer));
    }
}
