/*
 * Holds back the subscription to a main source until a trigger source signals. subscribeActual
 * gives the downstream a SequentialDisposable first and then subscribes OtherObserver to the
 * trigger. The trigger's first onNext or onComplete sets done and subscribes MainObserver to the
 * main source, which relays every event to the same downstream. Both observers store their
 * upstream Disposable in that one SequentialDisposable, so disposing it cancels whichever
 * subscription is current. A trigger error before that point goes to the downstream instead.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/** Subscribes to the source only after the other source emits or completes. */
public final class ChainedObservable<T, U> extends Observable<T> {
    final ObservableSource<? extends T> source;
    private ObservableSource<U> other;

    public ChainedObservable(ObservableSource<? extends T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable sequentialDisposable = new SequentialDisposable();
        // Calling onSubscribe before subscribing to the trigger lets the downstream dispose even
        // while only the trigger is active.
        observer.onSubscribe(sequentialDisposable);
        OtherObserver otherObserver = new OtherObserver(sequentialDisposable, observer);
        this.other.subscribe(otherObserver);
    }

    final class OtherObserver implements Observer<U> {
        /**
         * Set by the first trigger signal or error; it stops the main source from being subscribed
         * twice and sends later trigger errors to RxJavaPlugins.
         */
        private boolean done;
        private ChainedObservable parent;
        /**
         * DisposableHelper.replace swaps in a new upstream without disposing the old one, and if
         * the downstream has already disposed, it disposes the incoming Disposable instead.
         */
        final SequentialDisposable serial;
        final Observer<? super T> downstream;

        /**
         * Passes events straight through and keeps no done flag of its own.
         */
        final class MainObserver implements Observer<T> {
            private OtherObserver parent;

            MainObserver(OtherObserver otherObserver) {
                this.parent = otherObserver;
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                DisposableHelper.replace(this.parent.serial, disposable);
            }

            @Override
            public final void onNext(T t) {
                this.parent.downstream.onNext(t);
            }

            @Override
            public final void onError(Throwable throwable) {
                this.parent.downstream.onError(throwable);
            }

            @Override
            public final void onComplete() {
                this.parent.downstream.onComplete();
            }
        }

        OtherObserver(SequentialDisposable sequentialDisposable, Observer<? super T> observer) {
            this.parent = ChainedObservable.this;
            this.serial = sequentialDisposable;
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            DisposableHelper.replace(this.serial, disposable);
        }

        @Override
        public final void onNext(U u) {
            // Any trigger item starts the main source; later items are absorbed by the done check
            // in onComplete.
            onComplete();
        }

        @Override
        public final void onError(Throwable throwable) {
            // After the trigger or an earlier error, the downstream belongs to the main source, so
            // late errors go to RxJavaPlugins.
            if (this.done) {
                RxJavaPlugins.onError(throwable);
                return;
            }
            this.done = true;
            this.downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                // The main subscription is made inside the trigger's callback, so it happens on
                // whatever thread the trigger signals on.
                this.parent.source.subscribe(new MainObserver(this));
            }
        }
    }
}
