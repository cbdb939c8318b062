package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

/**
 * Wraps each item with the time since the previous item, or since subscription for the first item,
 * in the given unit.
 */
public final class filterProvider<T> extends getSetterInfo<T, createContextual<T>> {
    private PropertyNamingStrategies scheduler;
    private TimeUnit unit;

    public filterProvider(hasNamespace<T> source, TimeUnit unit, PropertyNamingStrategies scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(simpleAsEncoded<? super createContextual<T>> observer) {
        this.source.subscribe(new TimedSubscriber<>(observer, this.unit, this.scheduler));
    }

    static final class TimedSubscriber<T> implements simpleAsEncoded<T>, nameForConstructorParameter {
        private simpleAsEncoded<? super createContextual<T>> downstream;
        private long lastTime;
        private PropertyNamingStrategies scheduler;
        private TimeUnit unit;
        private nameForConstructorParameter upstream;

        TimedSubscriber(simpleAsEncoded<? super createContextual<T>> downstream, TimeUnit unit, PropertyNamingStrategies scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public final void onSubscribe(nameForConstructorParameter disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Taking the start time here makes the first item's interval count from
                // subscription.
                this.lastTime = this.scheduler.now(this.unit);
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            // upstream is set only in onSubscribe, so dispose and isDisposed expect that call to
            // have happened.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onNext(T t) {
            // For example, subscribing at 100 ms with items at 250 and 400 ms gives intervals of
            // 150 and 150.
            long now = this.scheduler.now(this.unit);
            long previousTime = this.lastTime;
            this.lastTime = now;
            this.downstream.onNext(new createContextual<>(t, now - previousTime, this.unit));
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
