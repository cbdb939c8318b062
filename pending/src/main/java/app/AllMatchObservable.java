package app;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Emits one Boolean: false at the first item that fails the predicate, otherwise true when the
 * source completes.
 */
public final class AllMatchObservable<T> extends UpstreamObservable<T, Boolean> {
    private ItemPredicate<? super T> predicate;

    public AllMatchObservable(StreamSource<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    public final void subscribeActual(StreamObserver<? super Boolean> observer) {
        this.source.subscribe(new PredicateObserver<>(observer, this.predicate));
    }

    static final class PredicateObserver<T> implements StreamObserver<T>, StreamHandle {
        private StreamObserver<? super Boolean> downstream;
        private boolean done;
        private ItemPredicate<? super T> predicate;
        private StreamHandle upstream;

        PredicateObserver(StreamObserver<? super Boolean> downstream, ItemPredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        public final void onSubscribe(StreamHandle handle) {
            // The handle is taken, and downstream subscribed, only when the DisposableHelper check
            // passes.
            if (DisposableHelper.RemoteActionCompatParcelizer(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        public final void onNext(T item) {
            if (!this.done) {
                boolean passed;
                try {
                    passed = this.predicate.test(item);
                } catch (Throwable error) {
                    // Fatal errors are rethrown; any other error cancels the source and is
                    // reported downstream.
                    RuntimeChecks.rethrowIfFatal(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                if (!passed) {
                    // done is set first so later source events emit nothing more downstream.
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onNext(Boolean.FALSE);
                    this.downstream.onComplete();
                }
            }
        }

        public final void onError(Throwable error) {
            // After a result or error was sent, late errors go to ErrorHooks so downstream sees
            // only one terminal event.
            if (this.done) {
                ErrorHooks.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onNext(Boolean.TRUE);
                this.downstream.onComplete();
            }
        }

        public final void dispose() {
            this.upstream.dispose();
        }

        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
