package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Yields true on the first item that passes the predicate, or false if the source completes with
 * no match, including an empty source.
 */
public final class AnyMatchSingle<T> extends SingleResult<Boolean> implements ObservableConvertible<Boolean> {
    private ItemSource<T> source;
    private ItemPredicate<? super T> predicate;

    public AnyMatchSingle(ItemSource<T> source, ItemPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final Observable<Boolean> fuseToObservable() {
        Observable observable = new AnyMatchObservable<>(this.source, this.predicate);
        // When the hook is set, the observable is passed through it before being returned.
        PropertyNamingStrategy hook = MediaMetadataCompat.ParcelableVolumeInfo;
        return hook != null ? (Observable) MediaMetadataCompat.read(hook, observable) : observable;
    }

    @Override
    public final void subscribeActual(PropertyNamingStrategies$KebabCaseStrategy<? super Boolean> observer) {
        this.source.subscribe(new AnyMatchObserver<>(observer, this.predicate));
    }

    static final class AnyMatchObserver<T> implements ItemObserver<T>, DisposableHandle {
        private PropertyNamingStrategies$KebabCaseStrategy<? super Boolean> downstream;
        private boolean done;
        private ItemPredicate<? super T> predicate;
        private DisposableHandle upstream;

        AnyMatchObserver(PropertyNamingStrategies$KebabCaseStrategy<? super Boolean> downstream, ItemPredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            if (DisposableHelper.RemoteActionCompatParcelizer(this.upstream, disposable)) {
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
                    MediaBrowserCompat$CustomActionResultReceiver.AudioAttributesCompatParcelizer(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                if (matched) {
                    // done is set before dispose and onSuccess, so later onNext, onComplete or
                    // onError calls cannot produce a second result.
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess(Boolean.TRUE);
                }
            }
        }

        @Override
        public final void onError(Throwable error) {
            // Once a result has been delivered, an error goes to the global handler instead of
            // downstream.
            if (this.done) {
                MediaMetadataCompat.write(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onSuccess(Boolean.FALSE);
            }
        }

        @Override
        public final void dispose() {
            // This needs onSubscribe to have run first, because upstream is null until then.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
