/*
 * Turns an ObservableSource into a Maybe that succeeds with the last item the source emits, or
 * completes empty if it emits none. Each subscription wraps the downstream MaybeObserver in a
 * ValueObserver. That observer overwrites one stored value on every item and decides the outcome
 * only at completion. Errors go straight downstream and drop the stored value.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Maybe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.MaybeObserver;

public final class ObservableLastMaybe<T> extends Maybe<T> {
    private ObservableSource<T> source;

    // Keeps only the latest item and emits it as a success on completion, or completes empty.
    static final class ValueObserver<T> implements Observer<T>, Disposable {
        private MaybeObserver<? super T> downstream;
        private Disposable upstream;
        private T value;

        ValueObserver(MaybeObserver<? super T> propertyName) {
            this.downstream = propertyName;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second Disposable when upstream is already set, so the downstream
            // receives onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable error) {
            this.upstream = DisposableHelper.DISPOSED;
            this.value = null;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            // Setting upstream to DISPOSED before signalling makes isDisposed report true from the
            // moment the sequence ends.
            this.upstream = DisposableHelper.DISPOSED;
            T last = this.value;
            // RxJava forbids null items, so null here means no item arrived; items 1, 2, 3 and
            // then completion yield onSuccess(3).
            if (last != null) {
                this.value = null;
                this.downstream.onSuccess(last);
                return;
            }
            this.downstream.onComplete();
        }

        @Override
        public final void onNext(T t) {
            this.value = t;
        }

        @Override
        public final void dispose() {
            // The real upstream is cancelled before it is replaced by the DISPOSED marker that
            // isDisposed compares against.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }
    }

    public ObservableLastMaybe(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> propertyName) {
        this.source.subscribe(new ValueObserver<>(propertyName));
    }
}
