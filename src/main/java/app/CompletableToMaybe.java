/*
 * Adapts a CompletableSource into a Maybe that never emits a value: completion becomes Maybe
 * completion and an error becomes a Maybe error. A CoercionObserver sits between the two. It
 * passes itself downstream as the Disposable and swaps its upstream reference for DISPOSED once it
 * is terminated or disposed.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Maybe;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeObserver;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class CompletableToMaybe<T> extends Maybe<T> {
    /**
     * Despite its name, this holds the source Completable that each new subscriber is attached to.
     */
    private CompletableSource downstream;

    public CompletableToMaybe(CompletableSource readObserver) {
        this.downstream = readObserver;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> writeObserver) {
        this.downstream.subscribe(new CoercionObserver<>(writeObserver));
    }

    static final class CoercionObserver<T> implements CompletableObserver, Disposable {
        private MaybeObserver<? super T> downstream;
        private Disposable disposable;

        CoercionObserver(MaybeObserver<? super T> writeObserver) {
            this.downstream = writeObserver;
        }

        @Override
        public final void dispose() {
            this.disposable.dispose();
            // Replacing the reference with DISPOSED drops the upstream and keeps isDisposed
            // reporting true afterwards.
            this.disposable = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposable.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.disposable, d)) {
                this.disposable = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onComplete() {
            // Marking DISPOSED on termination releases upstream and makes isDisposed true once the
            // Maybe has finished.
            this.disposable = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            this.disposable = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }
    }
}
