/*
 * Emits one Boolean telling whether any upstream item passes the predicate. subscribeActual wraps
 * the downstream observer in a PredicateObserver and subscribes it to the source. That observer
 * tests each item. On the first match it disposes upstream, emits true and completes; if upstream
 * completes with no match, it emits false. The done flag, shared by all the callbacks, lets only
 * one terminal result reach downstream.
 */
package app;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.disposables.DisposableHelper;

public final class AnyMatchObservable<T> extends UpstreamObservable<T, Boolean> {
    private Predicate<? super T> predicate;

    public AnyMatchObservable(ObservableSource<T> source, Predicate<? super T> predicate2) {
        super(source);
        this.predicate = predicate2;
    }

    @Override
    public final void subscribeActual(Observer<? super Boolean> t) {
        this.source.subscribe(new PredicateObserver<>(t, this.predicate));
    }

    static final class PredicateObserver<T> implements Observer<T>, Disposable {
        private Observer<? super Boolean> downstream;
        private boolean done;
        private Predicate<? super T> predicate;
        private Disposable upstream;

        PredicateObserver(Observer<? super Boolean> actual, Predicate<? super T> predicate2) {
            this.downstream = actual;
            this.predicate = predicate2;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a second onSubscribe once upstream is set, so the
            // first subscription stays the one that dispose acts on.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream gets this observer as its Disposable, so cancelling the Boolean
                // result disposes the source.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            boolean b;
            if (!this.done) {
                try {
                    b = this.predicate.test(t);
                } catch (Throwable th) {
                    // Fatal errors are rethrown rather than delivered. Other failures dispose
                    // upstream first, so no further items arrive, and then terminate with the
                    // error.
                    Exceptions.throwIfFatal(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                if (b) {
                    // done is set before emitting, so later items are ignored and a later upstream
                    // onComplete cannot send a second value. Example with an even-number test on
                    // items 1, 4, 6: 1 fails, 4 emits true and completes, and 6 is dropped.
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onNext(Boolean.TRUE);
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            // Downstream has already terminated, so a late error goes to the global RxJavaPlugins
            // handler instead of downstream.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Reached only when no item matched, including an empty source, which yields false.
            if (!this.done) {
                this.done = true;
                this.downstream.onNext(Boolean.FALSE);
                this.downstream.onComplete();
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
