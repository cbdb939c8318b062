/*
 * Passes on only the source's terminal event and drops every item, so the downstream receives
 * onComplete or onError and nothing else. The observer hands itself downstream as the disposable,
 * so disposing it disposes the source.
 */
package app;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

public final class CompletionOnlyObservable<T> extends UpstreamObservable<T, T> {
    public CompletionOnlyObservable(ObservableSource<T> source) {
        super(source);
    }

    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new CompletionObserver<>(observer));
    }

    static final class CompletionObserver<T> implements Observer<T>, Disposable {
        private Observer<? super T> downstream;
        private Disposable upstream;

        CompletionObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        public final void onSubscribe(Disposable handle) {
            // The handle is stored without validation and is used by dispose and isDisposed.
            this.upstream = handle;
            this.downstream.onSubscribe(this);
        }

        public final void onNext(T item) {
        }

        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        public final void onComplete() {
            this.downstream.onComplete();
        }

        public final void dispose() {
            this.upstream.dispose();
        }

        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
