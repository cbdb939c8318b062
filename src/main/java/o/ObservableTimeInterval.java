/*
 * Wraps each item from the upstream source in a Timed holding the time elapsed since the previous
 * item, or since subscription for the first item. The time is read from the scheduler's clock in
 * the given unit. subscribeActual puts a TimedSubscriber between the source and the downstream
 * observer. That subscriber records a start time in onSubscribe and passes errors, completion and
 * disposal through unchanged.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import app.UpstreamObservable;
import io.reactivex.schedulers.Timed;
import io.reactivex.Scheduler;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ObservableTimeInterval<T> extends UpstreamObservable<T, Timed<T>> {
    private Scheduler scheduler;
    private TimeUnit unit;

    public ObservableTimeInterval(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(Observer<? super Timed<T>> observer) {
        this.source.subscribe(new TimedSubscriber<>(observer, this.unit, this.scheduler));
    }

    static final class TimedSubscriber<T> implements Observer<T>, Disposable {
        private Observer<? super Timed<T>> downstream;
        private long lastTime;
        private Scheduler scheduler;
        private TimeUnit unit;
        private Disposable upstream;

        TimedSubscriber(Observer<? super Timed<T>> downstream, TimeUnit unit, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second upstream, so the stored disposable and start time are set
            // only once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // The start time is recorded here, so the first item's interval is measured from
                // subscription.
                this.lastTime = this.scheduler.now(this.unit);
                this.downstream.onSubscribe(this);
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

        @Override
        public final void onNext(T t) {
            // If lastTime is 100 and now is 250 in milliseconds, the item carries 150 ms and
            // lastTime becomes 250.
            long now = this.scheduler.now(this.unit);
            long previousTime = this.lastTime;
            this.lastTime = now;
            this.downstream.onNext(new Timed<>(t, now - previousTime, this.unit));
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
