/*
 * Folds every item of an Observable source into one mutable container and delivers that container
 * as a Single. subscribeActual asks initialSupplier for a fresh non-null container on each
 * subscription. It then subscribes a ScanSeedObserver, which hands each item and the container to
 * the accumulator and emits the container through onSuccess on completion. If the supplier fails
 * or returns null, the observer gets the error and the source is never subscribed.
 * fuseToObservable builds an ObservableCollect from the same source, supplier and accumulator.
 */
package app;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCollect;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class CollectSingle<T, U> extends Single<U> implements FuseToObservable<U> {
    private BiConsumer<? super U, ? super T> accumulator;
    private Callable<? extends U> initialSupplier;
    private ObservableSource<T> source;

    public CollectSingle(ObservableSource<T> source2, Callable<? extends U> initialSupplier2, BiConsumer<? super U, ? super T> accumulator2) {
        this.source = source2;
        this.initialSupplier = initialSupplier2;
        this.accumulator = accumulator2;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super U> observer) {
        U initialValue;
        try {
            // A null container makes requireNonNull throw a NullPointerException carrying this
            // message, and the catch below turns that into an error signal.
            initialValue = ObjectHelper.requireNonNull(this.initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            // EmptyDisposable.error calls onSubscribe with an empty disposable before onError, so
            // the observer still sees onSubscribe first.
            EmptyDisposable.error(e, observer);
            return;
        }
        // Each subscription gets its own initial value, so separate subscribers never share one
        // container.
        this.source.subscribe(new ScanSeedObserver<>(observer, initialValue, this.accumulator));
    }

    @Override
    public final Observable<U> fuseToObservable() {
        Observable<U> scanSeed = new ObservableCollect<>(this.source, this.initialSupplier, this.accumulator);
        // onAssembly is applied only when an observable assembly hook is registered; otherwise the
        // operator is returned as built.
        Function hook = RxJavaPlugins.getOnObservableAssembly();
        if (hook != null) {
            return RxJavaPlugins.onAssembly(scanSeed);
        }
        return scanSeed;
    }

    static final class ScanSeedObserver<T, U> implements Observer<T>, Disposable {
        private BiConsumer<? super U, ? super T> accumulator;
        private SingleObserver<? super U> downstream;
        private boolean done;
        /**
         * The container is never reassigned, because the accumulator changes it in place.
         */
        private U state;
        private Disposable upstream;

        ScanSeedObserver(SingleObserver<? super U> actual, U initialValue, BiConsumer<? super U, ? super T> accumulator2) {
            this.downstream = actual;
            this.accumulator = accumulator2;
            this.state = initialValue;
        }

        @Override
        public final void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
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

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                try {
                    // The accumulator returns nothing, so it must mutate the container. For
                    // example, with an empty list and a consumer that adds each item, the items a
                    // and b leave [a, b].
                    this.accumulator.accept(this.state, t);
                } catch (Throwable th) {
                    // Upstream is disposed before the error is signalled, so no more items reach
                    // the accumulator.
                    this.upstream.dispose();
                    onError(th);
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            // After a terminal signal, a late error goes to the global RxJavaPlugins handler
            // because downstream can no longer receive it.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                // If the source completes without items, the untouched initial value is what
                // succeeds.
                this.downstream.onSuccess(this.state);
            }
        }
    }
}
