/*
 * Filters a Flowable with a predicate and passes on only the values it accepts. subscribeActual
 * picks one of two subscribers depending on whether the downstream is a ConditionalSubscriber.
 * Both test each value in tryOnNext and request one replacement from upstream in onNext when a
 * value is dropped. In fused mode they apply the predicate inside poll instead. A predicate that
 * throws ends the stream through fail.
 */
package o;

import app.UpstreamFlowable;
import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import org.reactivestreams.Subscriber;

public final class FilterOperator<T> extends UpstreamFlowable<T, T> {
    private Predicate<? super T> predicate;

    static final class ConditionalFilterObserver<T> extends BasicFuseableConditionalSubscriber<T, T> {
        private Predicate<? super T> predicate;

        ConditionalFilterObserver(ConditionalSubscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public final void onNext(T value) {
            // A false result means the value never reached downstream, so one more is requested to
            // keep demand whole: if downstream asked for 3 and one is rejected, a fourth is
            // pulled.
            if (!tryOnNext(value)) {
                this.upstream.request(1L);
            }
        }

        @Override
        public final boolean tryOnNext(T value) {
            if (this.done) {
                return false;
            }
            // In fused mode the value is not tested here; a null is forwarded as the signal for
            // downstream to call poll, where the predicate runs.
            if (this.sourceMode != 0) {
                return this.downstream.tryOnNext(null);
            }
            boolean passed;
            try {
                passed = this.predicate.test(value);
            } catch (Throwable error) {
                // fail cancels upstream and signals the error; returning true keeps onNext from
                // requesting a replacement.
                fail(error);
                return true;
            }
            // True only if the value passed and the conditional downstream also accepted it, so a
            // downstream refusal also triggers a replacement request.
            return passed && this.downstream.tryOnNext(value);
        }

        @Override
        public final int requestFusion(int mode) {
            // Passes the fusion request upstream unless it carries the boundary flag, and records
            // the granted mode in sourceMode, which tryOnNext and poll check.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public final T poll() throws Exception {
            QueueSubscription<T> queue = this.qs;
            Predicate<? super T> predicate = this.predicate;
            // Loops so that one poll call skips every rejected value and returns the next accepted
            // one.
            while (true) {
                T value = queue.poll();
                // An empty queue yields null, meaning no value is available right now.
                if (value == null) {
                    return null;
                }
                if (predicate.test(value)) {
                    return value;
                }
                // Ask for another value in place of a rejected one while sourceMode is 2
                if (this.sourceMode == 2) {
                    queue.request(1L);
                }
            }
        }
    }

    /**
     * Implements ConditionalSubscriber itself so a conditional upstream can call tryOnNext
     * directly even when downstream is a plain Subscriber.
     */
    static final class FilterObserver<T> extends BasicFuseableSubscriber<T, T> implements ConditionalSubscriber<T> {
        private Predicate<? super T> predicate;

        FilterObserver(Subscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public final void onNext(T value) {
            if (!tryOnNext(value)) {
                this.upstream.request(1L);
            }
        }

        @Override
        public final boolean tryOnNext(T value) {
            if (this.done) {
                return false;
            }
            if (this.sourceMode != 0) {
                // Fused mode: null tells downstream to drain via poll; returning true prevents an
                // extra request.
                this.downstream.onNext(null);
                return true;
            }
            boolean passed;
            try {
                passed = this.predicate.test(value);
            } catch (Throwable error) {
                fail(error);
                return true;
            }
            if (passed) {
                this.downstream.onNext(value);
            }
            // Returning the test result makes onNext request a replacement for each rejected
            // value.
            return passed;
        }

        @Override
        public final int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public final T poll() throws Exception {
            QueueSubscription<T> queue = this.qs;
            Predicate<? super T> predicate = this.predicate;
            while (true) {
                T value = queue.poll();
                if (value == null) {
                    return null;
                }
                if (predicate.test(value)) {
                    return value;
                }
                // Ask for another value in place of a rejected one while sourceMode is 2
                if (this.sourceMode == 2) {
                    queue.request(1L);
                }
            }
        }
    }

    public FilterOperator(Flowable<T> flowable, Predicate<? super T> predicate) {
        super(flowable);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        // A conditional downstream gets the variant that lets it decline values through tryOnNext.
        if (subscriber instanceof ConditionalSubscriber) {
            this.source.subscribe(new ConditionalFilterObserver((ConditionalSubscriber) subscriber, this.predicate));
        } else {
            this.source.subscribe(new FilterObserver(subscriber, this.predicate));
        }
    }
}
