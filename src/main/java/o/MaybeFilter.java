/*
 * Filters a Maybe: each subscriber gets a FilterSubscriber between the source and the downstream
 * observer. The source's success value is tested once by the predicate; a pass forwards the value
 * and a rejection turns into onComplete. Errors and empty completions from the source pass through
 * unchanged, and disposing the wrapper disposes the source's Disposable.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import app.UpstreamMaybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Predicate;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

/**
 * Passes a success value through only if the predicate accepts it. Otherwise it completes with no
 * value.
 */
public final class MaybeFilter<T> extends UpstreamMaybe<T, T> {
    private Predicate<? super T> predicate;

    public MaybeFilter(MaybeSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        // A new FilterSubscriber per subscription, so subscribers share only the predicate.
        this.source.subscribe(new FilterSubscriber<>(observer, this.predicate));
    }

    static final class FilterSubscriber<T> implements MaybeObserver<T>, Disposable {
        private MaybeObserver<? super T> downstream;
        private Predicate<? super T> predicate;
        private Disposable upstream;

        FilterSubscriber(MaybeObserver<? super T> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void dispose() {
            Disposable current = this.upstream;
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
        public final void onSubscribe(Disposable disposable) {
            // validate accepts only the first Disposable, so the downstream observer receives
            // onSubscribe once and upstream is not overwritten.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            boolean test;
            try {
                // With a predicate of x > 0, a success of 5 reaches onSuccess(5) and a success of
                // -1 becomes onComplete().
                test = this.predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown here; any other exception
                // from the predicate ends the stream through onError instead of escaping.
                Exceptions.throwIfFatal(e);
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
