/*
 * Drops source items until a second observable signals, then relays everything. subscribeActual
 * serializes the downstream observer, subscribes the other observable before the source, and keeps
 * their disposables in slots 1 and 0 of one composite, so disposing it cancels both. OtherObserver
 * sets the shared volatile otherFired flag on its first item or on completion. MainObserver checks
 * that flag for each item. An error from either side, or source completion, disposes both and ends
 * the downstream.
 */
package o;

import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import app.UpstreamObservable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.disposables.Disposable;

/** Forwards items from the source only once the other source has emitted an item or completed. */
public final class TakeUntil<T, U> extends UpstreamObservable<T, T> {
    private ObservableSource<U> other;

    public TakeUntil(ObservableSource<T> source, ObservableSource<U> other) {
        super(source);
        this.other = other;
    }

    @Override // o.BaseObservable
    public final void subscribeActual(Observer<? super T> observer) {
        // Both inner observers emit to this wrapper, possibly from different threads, so it
        // serializes their signals.
        SerializedObserver serialized = new SerializedObserver<>(observer);
        ArrayCompositeDisposable arrayCompositeDisposable = new ArrayCompositeDisposable(2);
        serialized.onSubscribe(arrayCompositeDisposable);
        MainObserver mainObserver = new MainObserver<>(serialized, arrayCompositeDisposable);
        // Subscribing the other first lets it fire before the source's first item; items that
        // arrive before otherFired is set are dropped, not buffered.
        this.other.subscribe(new OtherObserver(arrayCompositeDisposable, mainObserver, serialized));
        source.subscribe(mainObserver);
    }

    final class OtherObserver implements Observer<U> {
        private ArrayCompositeDisposable composite;
        private MainObserver<T> mainObserver;
        private Disposable upstream;
        private SerializedObserver<T> serialized;

        OtherObserver(ArrayCompositeDisposable arrayCompositeDisposable, MainObserver<T> mainObserver, SerializedObserver<T> serialized) {
            this.composite = arrayCompositeDisposable;
            this.mainObserver = mainObserver;
            this.serialized = serialized;
        }

        @Override // o.StreamObserver
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.composite.setResource(1, disposable);
            }
        }

        @Override // o.StreamObserver
        public final void onNext(U u) {
            // Only the other's own subscription is cancelled while the source keeps running; one
            // item is enough to open the gate.
            this.upstream.dispose();
            this.mainObserver.otherFired = true;
        }

        @Override // o.StreamObserver
        public final void onError(Throwable th) {
            this.composite.dispose();
            this.serialized.onError(th);
        }

        @Override // o.StreamObserver
        public final void onComplete() {
            // Completion without any item also opens the gate, and the composite is left in place.
            this.mainObserver.otherFired = true;
        }
    }

    static final class MainObserver<T> implements Observer<T> {
        private ArrayCompositeDisposable composite;
        private Observer<? super T> downstream;
        /**
         * Written on the other observable's thread and read on the source's thread, hence
         * volatile.
         */
        volatile boolean otherFired;
        private boolean done;
        private Disposable upstream;

        MainObserver(Observer<? super T> observer, ArrayCompositeDisposable arrayCompositeDisposable) {
            this.downstream = observer;
            this.composite = arrayCompositeDisposable;
        }

        @Override // o.StreamObserver
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.composite.setResource(0, disposable);
            }
        }

        @Override // o.StreamObserver
        public final void onNext(T t) {
            // done records that the gate is open, so later items skip the volatile read. Example:
            // source emits a, b, then the other fires, then c, d; a and b are dropped, c sets
            // done, and c and d are forwarded.
            if (this.done) {
                this.downstream.onNext(t);
            } else if (this.otherFired) {
                this.done = true;
                this.downstream.onNext(t);
            }
        }

        @Override // o.StreamObserver
        public final void onError(Throwable th) {
            // Disposing the composite also cancels the other subscription, so it stops once the
            // source terminates.
            this.composite.dispose();
            this.downstream.onError(th);
        }

        @Override // o.StreamObserver
        public final void onComplete() {
            this.composite.dispose();
            this.downstream.onComplete();
        }
    }
}
