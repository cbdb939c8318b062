/*
 * Turns a Reactive Streams publisher into a pull-style Iterable that blocks the calling thread
 * until each element arrives. Each iterator() call pairs a new subscriber with a new iterator, and
 * the subscription starts only on the first hasNext or next. The source is materialized, so
 * values, completion and errors all reach a one-slot queue as Notification objects. The subscriber
 * keeps a value only when the iterator has set wip to 1 before waiting, but it always keeps
 * terminal notifications.
 */
package o;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.Flowable;
import io.reactivex.Notification;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subscribers.DisposableSubscriber;
import org.reactivestreams.Publisher;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockingIterable<T> implements Iterable<T> {

    private Publisher<T> source;

    public BlockingIterable(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public final Iterator<T> iterator() {
        // Every iterator gets its own subscriber, so each one subscribes to the source separately.
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<T>();
        return new BlockingIterator<T>(source, subscriber);
    }

    static final class BlockingIterator<T> implements Iterator<T> {

        private final BlockingSubscriber<T> subscriber;

        private final Publisher<T> source;

        /**
         * Holds the value from the last fetch until next() returns it; it is only meaningful while
         * needsFetch is false.
         */
        private T current;

        private boolean notComplete = true;
        private boolean needsFetch = true;

        /**
         * Set by an error notification or an interrupt; from then on every hasNext and next call
         * rethrows it.
         */
        private Throwable error;

        private boolean started;


        BlockingIterator(Publisher<T> source, BlockingSubscriber<T> subscriber) {
            this.source = source;
            this.subscriber = subscriber;
        }

        @Override
        public final boolean hasNext() {
            if (error != null) {
                throw ExceptionHelper.wrapOrThrow(error);
            }

            if (!notComplete) {
                return false;
            }

            // When a value is already cached, repeated hasNext calls return true without blocking.
            if (needsFetch) {
                return fetchNext();
            }

            return true;
        }

        private boolean fetchNext() {
            if (!started) {
                started = true;
                // wip is armed before subscribing, so a value emitted during subscribe is already
                // accepted.
                subscriber.wip.set(1);
                Flowable.fromPublisher(source).materialize().subscribe(subscriber);
            }

            Notification<T> t;
            try {
                BlockingSubscriber<T> s = subscriber;
                // Re-arming wip lets the next onNext value into the queue; values that arrive
                // while wip is 0 are dropped.
                s.wip.set(1);
                BlockingHelper.verifyNonBlocking();
                t = s.queue.take();
            } catch (InterruptedException e) {
                // The subscription is cancelled and the interrupt is stored, so later calls fail
                // the same way.
                subscriber.dispose();
                error = e;
                throw ExceptionHelper.wrapOrThrow(e);
            }

            if (t.isOnNext()) {
                needsFetch = false;
                current = t.getValue();
                return true;
            }

            notComplete = false;
            // A null value marks completion; anything else is an error notification
            if (t.isOnComplete()) {
                return false;
            }

            Throwable e = null;
            if (t.isOnError()) {
                e = t.getError();
            }
            error = e;
            throw ExceptionHelper.wrapOrThrow(e);
        }

        @Override
        public final T next() {
            if (error != null) {
                throw ExceptionHelper.wrapOrThrow(error);
            }

            if (hasNext()) {
                // Forces the following hasNext to block for a fresh value: hasNext() true, next()
                // returns current, and the next hasNext() takes from the queue again.
                needsFetch = true;
                return current;
            }
            throw new NoSuchElementException("No more elements");
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Read only iterator");
        }
    }

    static final class BlockingSubscriber<T> extends DisposableSubscriber {

        final BlockingQueue<Notification<T>> queue = new ArrayBlockingQueue<Notification<T>>(1);

        /**
         * getAndSet(0) in onNext uses up the permit, so at most one value is queued per fetch.
         */
        final AtomicInteger wip = new AtomicInteger();

        @Override
        public final void onNext(Object t) {
            // The cast holds because this subscriber only receives the output of materialize(),
            // which emits Notification objects.
            Notification<T> notification = (Notification<T>) t;

            // Values are only kept while the iterator waits for one; terminal notifications always pass
            if (wip.getAndSet(0) == 1 || !notification.isOnNext()) {
                // Each failed offer evicts the queued item; if that item was terminal, it is
                // re-offered in place of the new notification.
                while (!queue.offer(notification)) {
                    Notification<T> first = queue.poll();
                    // A queued terminal notification takes precedence over the new one
                    if (first != null && !first.isOnNext()) {
                        notification = first;
                    }
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            // materialize() turns source errors into notifications delivered through onNext, so
            // anything reaching here goes to the global RxJavaPlugins handler.
            RxJavaPlugins.onError(t);
        }

        /**
         * Completion also arrives through onNext as a notification, so nothing is needed here.
         */
        @Override
        public final void onComplete() {
        }
    }
}
