package app;

/**
 * Drops every item and passes on only the source's error or completion, so downstream learns just
 * when the source ends.
 */
public final class CompletionOnlyObservable<T> extends UpstreamObservable<T, T> {
    public CompletionOnlyObservable(StreamSource<T> source) {
        super(source);
    }

    public final void subscribeActual(StreamObserver<? super T> observer) {
        this.source.subscribe(new CompletionObserver<>(observer));
    }

    static final class CompletionObserver<T> implements StreamObserver<T>, StreamHandle {
        private StreamObserver<? super T> downstream;
        private StreamHandle upstream;

        CompletionObserver(StreamObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        public final void onSubscribe(StreamHandle handle) {
            this.upstream = handle;
            this.downstream.onSubscribe(this);
        }

        /**
         * Items are deliberately discarded.
         */
        public final void onNext(T item) {
        }

        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        public final void onComplete() {
            this.downstream.onComplete();
        }

        public final void dispose() {
            this.upstream.dispose();
        }

        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
