/*
 * Single operator that runs an Action after the source's success or error has reached the
 * downstream. Each subscriber gets its own observer wrapping the source's Disposable. Disposing
 * the wrapper disposes the source subscription.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class RxSingleDoAfterTerminate<T> extends Single<T> {
    private SingleSource<T> source;
    private Action onAfterTerminate;

    public RxSingleDoAfterTerminate(SingleSource<T> source, Action onAfterTerminate) {
        this.source = source;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        // A fresh wrapper per subscriber keeps the upstream reference per subscription.
        this.source.subscribe(new DoAfterTerminateObserver<>(observer, this.onAfterTerminate));
    }

    static final class DoAfterTerminateObserver<T> implements SingleObserver<T>, Disposable {
        private Disposable upstream;
        private Action onAfterTerminate;
        private SingleObserver<? super T> downstream;

        DoAfterTerminateObserver(SingleObserver<? super T> downstream, Action onAfterTerminate) {
            this.downstream = downstream;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate accepts only the first Disposable; a second one is disposed and reported
            // instead of replacing upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Passes itself down so downstream dispose calls reach upstream through this
                // wrapper.
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public final void onSuccess(T value) {
            // The action runs only after the downstream has its terminal signal. Its errors cannot
            // reach the downstream: fatal ones are rethrown, and the others go to
            // RxJavaPlugins.onError.
            this.downstream.onSuccess(value);

            try {
                this.onAfterTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

        }

        @Override
        public final void onError(Throwable error) {
            // Errors follow the same order as success: the downstream sees the error first, then
            // the action runs with its failures kept from the downstream.
            this.downstream.onError(error);

            try {
                this.onAfterTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

        }

        @Override
        public final void dispose() {
            // Needs onSubscribe to have run first, since upstream is only set there.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
