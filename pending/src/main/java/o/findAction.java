package o;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Passes a success value through only if the predicate accepts it. Otherwise it completes with no
 * value.
 */
public final class findAction<T> extends CoercionConfig<T, T> {
    private _withJsonWriteFeatures<? super T> predicate;

    public findAction(createForPropertyOverride<T> source, _withJsonWriteFeatures<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(PropertyName<? super T> observer) {
        this.source.subscribe(new FilterSubscriber<>(observer, this.predicate));
    }

    static final class FilterSubscriber<T> implements PropertyName<T>, nameForConstructorParameter {
        private PropertyName<? super T> downstream;
        private _withJsonWriteFeatures<? super T> predicate;
        private nameForConstructorParameter upstream;

        FilterSubscriber(PropertyName<? super T> downstream, _withJsonWriteFeatures<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void dispose() {
            nameForConstructorParameter current = this.upstream;
            // Marks itself DISPOSED before disposing upstream, so isDisposed reports true from
            // then on.
            this.upstream = DisposableHelper.DISPOSED;
            current.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(nameForConstructorParameter disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            boolean test;
            try {
                test = this.predicate.test(t);
            } catch (Throwable e) {
                MediaBrowserCompat$CustomActionResultReceiver.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            if (test) {
                this.downstream.onSuccess(t);
            } else {
                // A rejected value ends the stream as an empty completion, not an error.
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
    }
}
