/*
 * Emits one Boolean that tells whether any item from an observable source passes a predicate.
 * Subscribing wraps the downstream single observer in AnyMatchObserver. It tests each item,
 * reports true and disposes upstream on the first match, and reports false if the source completes
 * with no match. The done flag lets only the first terminal signal through. fuseToObservable
 * offers the same check as an Observable built by AnyMatchObservable.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;
import app.AnyMatchObservable;
import io.reactivex.SingleObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class AnyMatchSingle<T> extends Single<Boolean> implements FuseToObservable<Boolean> {
    private ObservableSource<T> source;
    private Predicate<? super T> predicate;

    public AnyMatchSingle(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final Observable<Boolean> fuseToObservable() {
        Observable observable = new AnyMatchObservable<>(this.source, this.predicate);
        return RxJavaPlugins.onAssembly(observable);
    }

    @Override
    public final void subscribeActual(SingleObserver<? super Boolean> observer) {
        this.source.subscribe(new AnyMatchObserver<>(observer, this.predicate));
    }

    static final class AnyMatchObserver<T> implements Observer<T>, Disposable {
        private SingleObserver<? super Boolean> downstream;
        private boolean done;
        private Predicate<? super T> predicate;
        private Disposable upstream;

        AnyMatchObserver(SingleObserver<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate keeps only the first subscription; a second disposable is rejected, so
            // downstream receives onSubscribe once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            boolean matched;
            if (!this.done) {
                try {
                    matched = this.predicate.test(t);
                } catch (Throwable error) {
                    // Fatal errors are rethrown. Any other error disposes upstream so no more
                    // items arrive, then ends the single with that error.
                    Exceptions.throwIfFatal(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                if (matched) {
                    // done is set before disposing, so any item or onComplete that still arrives
                    // from upstream is ignored.
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess(Boolean.TRUE);
                }
            }
        }

        @Override
        public final void onError(Throwable error) {
            // A result or error was already delivered and the single cannot signal twice, so a
            // late error goes to the global handler.
            if (this.done) {
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            // An empty source completes at once and yields false; after a match, done is already
            // true and nothing more is sent.
            if (!this.done) {
                this.done = true;
                this.downstream.onSuccess(Boolean.FALSE);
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
