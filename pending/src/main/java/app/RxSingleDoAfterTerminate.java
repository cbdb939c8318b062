package app;

import io.reactivex.internal.disposables.DisposableHelper;

public final class RxSingleDoAfterTerminate<T> extends RxSingle<T> {
    private RxSingleSource<T> source;
    private RxAction onAfterTerminate;

    public RxSingleDoAfterTerminate(RxSingleSource<T> source, RxAction onAfterTerminate) {
        this.source = source;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public final void subscribeActual(RxSingleObserver<? super T> observer) {
        this.source.subscribe(new DoAfterTerminateObserver<>(observer, this.onAfterTerminate));
    }

    /**
     * The downstream is handed this wrapper, so disposing it disposes the upstream.
     */
    static final class DoAfterTerminateObserver<T> implements RxSingleObserver<T>, RxDisposable {
        private RxDisposable upstream;
        private RxAction onAfterTerminate;
        private RxSingleObserver<? super T> downstream;

        DoAfterTerminateObserver(RxSingleObserver<? super T> downstream, RxAction onAfterTerminate) {
            this.downstream = downstream;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public final void onSubscribe(RxDisposable disposable) {
            // validate accepts only the first disposable, and a second subscription is rejected.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public final void onSuccess(T value) {
            // The action runs only after the downstream has its terminal signal. Its errors cannot
            // reach the downstream: fatal ones are rethrown, and the others go to
            // RxPlugins.onError.
            this.downstream.onSuccess(value);

            try {
                this.onAfterTerminate.run();
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                RxPlugins.onError(e);
            }

        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);

            try {
                this.onAfterTerminate.run();
            } catch (Throwable e) {
                RxExceptions.throwIfFatal(e);
                RxPlugins.onError(e);
            }

        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
