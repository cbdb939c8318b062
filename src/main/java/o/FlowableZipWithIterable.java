/*
 * Zips a Flowable with an Iterable: each upstream item is paired with the next iterator element
 * through the zipper, and each result is sent downstream. subscribeActual gets the iterator and
 * checks it has an element before subscribing to the source. ZipIterableSubscriber sits between
 * upstream and downstream, passing request and cancel straight through. Its done flag ensures
 * downstream gets at most one terminal signal, whether that comes from the iterator, the zipper or
 * upstream.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.Iterator;
import app.UpstreamFlowable;
import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import org.reactivestreams.Subscriber;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class FlowableZipWithIterable<T, U, V> extends UpstreamFlowable<T, V> {
    private Iterable<U> other;
    private BiFunction<? super T, ? super U, ? extends V> zipper;
    public FlowableZipWithIterable(Flowable<T> source, Iterable<U> other, BiFunction<? super T, ? super U, ? extends V> zipper) {
        super(source);
        this.other = other;
        this.zipper = zipper;
    }

    @Override
    public final void subscribeActual(Subscriber<? super V> s) {
        Iterator<U> it;
        try {
            // A null iterator or a throwing iterator() call errors the subscriber without
            // subscribing to the source; throwIfFatal rethrows fatal errors.
            it = ObjectHelper.requireNonNull(this.other.iterator(), "The iterator returned by other is null");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, s);
            return;
        }
        boolean hasNext;
        try {
            hasNext = it.hasNext();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, s);
            return;
        }
        // An empty iterable completes downstream at once, and the source is never subscribed.
        if (!hasNext) {
            EmptySubscription.complete(s);
            return;
        }
        this.source.subscribe(new ZipIterableSubscriber(s, it, this.zipper));
    }

    static final class ZipIterableSubscriber<T, U, V> implements FlowableSubscriber<T>, Subscription {
        private boolean done;
        private Subscription upstream;
        private Subscriber<? super V> downstream;
        private Iterator<U> iterator;
        private BiFunction<? super T, ? super U, ? extends V> zipper;

        ZipIterableSubscriber(Subscriber<? super V> actual, Iterator<U> iterator, BiFunction<? super T, ? super U, ? extends V> zipper) {
            this.downstream = actual;
            this.iterator = iterator;
            this.zipper = zipper;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            // Only the first subscription is accepted; downstream sees this object, so its
            // requests and cancels reach upstream through it.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Items can still arrive after cancel, so once done they are dropped.
            if (this.done) {
                return;
            }
            U u;
            try {
                // One element is consumed per upstream item; the earlier hasNext check ensures one
                // exists.
                u = ObjectHelper.requireNonNull(this.iterator.next(), "The iterator returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.done = true;
                this.upstream.cancel();
                this.downstream.onError(ex);
                return;
            }
            V value;
            try {
                value = ObjectHelper.requireNonNull(this.zipper.apply(t, u), "The zipper function returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.done = true;
                this.upstream.cancel();
                this.downstream.onError(ex);
                return;
            }
            // The value is sent before hasNext is checked so the last pair is delivered. Example:
            // iterable [a, b] and upstream 1, 2, 3 give zipper(1, a), zipper(2, b), then
            // completion; 3 is never zipped.
            this.downstream.onNext(value);
            boolean hasNext;
            try {
                hasNext = this.iterator.hasNext();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.done = true;
                this.upstream.cancel();
                this.downstream.onError(ex);
                return;
            }
            // The iterable is exhausted, so the zipped sequence ends here.
            if (!hasNext) {
                this.done = true;
                this.upstream.cancel();
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // A second terminal error goes to RxJavaPlugins.onError and not downstream, so
                // downstream gets one terminal signal at most.
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Upstream completion is passed on only if the iterable has not already ended the
            // sequence.
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public final void request(long n) {
            // Each upstream item yields at most one result, so the demand passes through
            // unchanged.
            this.upstream.request(n);
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
        }
    }
}
