/*
 * Emits one Boolean telling whether every item from the source passes the predicate. Each
 * subscription wraps the downstream observer in a PredicateObserver. At the first failing item it
 * disposes the source and emits false. It emits true when the source completes with all items
 * passing, including when there are no items, and forwards the error if the predicate throws. Its
 * done flag makes sure the downstream gets only one terminal event.
 */
package app;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.disposables.DisposableHelper;

public final class AllMatchObservable<T> extends UpstreamObservable<T, Boolean> {
    private Predicate<? super T> predicate;

    public AllMatchObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    public final void subscribeActual(Observer<? super Boolean> observer) {
        this.source.subscribe(new PredicateObserver<>(observer, this.predicate));
    }

    static final class PredicateObserver<T> implements Observer<T>, Disposable {
        private Observer<? super Boolean> downstream;
        private boolean done;
        private Predicate<? super T> predicate;
        private Disposable upstream;

        PredicateObserver(Observer<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        public final void onSubscribe(Disposable handle) {
            // validate refuses a second handle when one is already stored, so downstream is told
            // of the subscription once.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        public final void onNext(T item) {
            // Items that still arrive after a result or error are ignored.
            if (!this.done) {
                boolean passed;
                try {
                    passed = this.predicate.test(item);
                } catch (Throwable error) {
                    // Fatal errors are rethrown; others dispose the source before the error goes
                    // downstream, so no more items are tested.
                    Exceptions.throwIfFatal(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                // Passing items emit nothing: for items 2, 4, 5 and an even-number test, 5 ends
                // the stream with false.
                if (!passed) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onNext(Boolean.FALSE);
                    this.downstream.onComplete();
                }
            }
        }

        public final void onError(Throwable error) {
            // After a result or error was sent, late errors go to RxJavaPlugins so downstream sees
            // only one terminal event.
            if (this.done) {
                RxJavaPlugins.onError(error);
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
