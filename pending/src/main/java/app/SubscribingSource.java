package app;

public final class SubscribingSource<T> extends StreamBase<T> {
    private UpstreamSource source;

    public SubscribingSource(UpstreamSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        // Each subscription wraps the observer in a new ForwardingSubscriber.
        this.source.subscribe(new ForwardingSubscriber<>(observer));
    }
}
