/*
 * Collects upstream items into collections and emits the current collection each time a second
 * source signals, then starts a new one from the supplier. subscribeActual subscribes a
 * BufferSubscriber to the upstream, with the downstream observer wrapped in a SerializedObserver.
 * Once upstream calls onSubscribe, the BufferSubscriber creates the first buffer, hands itself to
 * downstream and subscribes a BoundarySubscriber to the boundary source. Boundary items call emit,
 * which swaps the buffer under the subscriber's lock. Completion of either source sends the last
 * buffer through the queue, and an error from either disposes both subscriptions before reaching
 * downstream.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.MpscLinkedQueue;
import app.UpstreamObservable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.observers.QueueDrainObserver;
import io.reactivex.internal.util.QueueDrainHelper;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.SerializedObserver;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BoundaryBufferObservable<T, U extends Collection<? super T>, B> extends UpstreamObservable<T, U> {

    /**
     * Every item from this source closes the current buffer, whatever the item's value.
     */
    private ObservableSource<B> boundary;
    private Callable<U> bufferSupplier;

    /**
     * Passes boundary signals to the parent: items trigger emit, and its error or completion ends
     * the whole buffered stream.
     */
    static final class BoundarySubscriber<T, U extends Collection<? super T>, B> extends DisposableObserver<B> {
        private BufferSubscriber<T, U, B> parent;

        BoundarySubscriber(BufferSubscriber<T, U, B> bufferSubscriber) {
            this.parent = bufferSubscriber;
        }

        @Override
        public final void onNext(B b) {
            parent.emit();
        }

        @Override
        public final void onError(Throwable e) {
            parent.onError(e);
        }

        @Override
        public final void onComplete() {
            parent.onComplete();
        }
    }

    static final class BufferSubscriber<T, U extends Collection<? super T>, B> extends QueueDrainObserver implements Disposable {
        private Callable<U> bufferSupplier;
        /**
         * Guarded by synchronized(this); null once onComplete has taken it, after which onNext
         * drops items and emit returns without emitting.
         */
        private U buffer;
        private ObservableSource<B> boundary;
        private Disposable boundarySubscription;
        private Disposable upstream;

        /**
         * Used by the queue-drain helpers to deliver a queued or fast-path buffer to downstream.
         */
        @Override
        public final void accept(Observer observer, Object obj) {
            downstream.onNext((Collection) obj);
        }

        BufferSubscriber(Observer<? super U> observer, Callable<U> callable, ObservableSource<B> observableSource) {
            // A multi-producer queue, since buffers may be queued from both the upstream and the
            // boundary threads.
            super(observer, new MpscLinkedQueue());
            this.bufferSupplier = callable;
            this.boundary = observableSource;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                this.upstream = disposable;
                Collection collection;
                try {
                    // If the supplier throws or returns null, the stream ends before it starts:
                    // mark cancelled, dispose upstream, and EmptyDisposable.error signals
                    // onSubscribe then onError to downstream.
                    collection = ObjectHelper.requireNonNull(bufferSupplier.call(), "The buffer supplied is null");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.cancelled = true;
                    disposable.dispose();
                    EmptyDisposable.error(e, this.downstream);
                    return;
                }
                this.buffer = (U) collection;
                BoundarySubscriber boundarySubscriber = new BoundarySubscriber(this);
                // Stored before downstream.onSubscribe so that a dispose made from inside that
                // call finds a non-null boundary subscription.
                this.boundarySubscription = boundarySubscriber;
                this.downstream.onSubscribe(this);
                // Skips the boundary subscription when downstream already disposed during
                // onSubscribe.
                if (!this.cancelled) {
                    this.boundary.subscribe(boundarySubscriber);
                }
            }
        }

        @Override
        public final void onNext(Object obj) {
            // Locked because emit may replace the buffer concurrently from the boundary thread.
            synchronized (this) {
                Collection collection = this.buffer;
                if (collection != null) {
                    collection.add(obj);
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Cancels both sources before downstream sees the error.
            dispose();
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            Collection collection;
            // Nulling the buffer under the lock makes a second completion, e.g. the boundary
            // finishing after upstream, return early, so the last buffer is sent once.
            synchronized (this) {
                collection = this.buffer;
                if (collection == null) {
                    return;
                }
                this.buffer = null;
            }
            // Queued rather than sent directly: with items a and b, the queue holds [a, b] and
            // drainLoop emits it, then completes because done is set.
            this.queue.offer((Object) collection);
            this.done = true;
            if (enter()) {
                QueueDrainHelper.drainLoop(this.queue, this.downstream, false, this, this);
            }
        }

        @Override
        public final void dispose() {
            // The cancelled flag makes repeated calls dispose only once; the queue is cleared only
            // if enter() shows no drain is running.
            if (!this.cancelled) {
                this.cancelled = true;
                this.boundarySubscription.dispose();
                this.upstream.dispose();
                if (enter()) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            return this.cancelled;
        }

        // Swaps in a fresh buffer and emits the filled one.
        final void emit() {
            Collection next;
            try {
                // The next buffer is created outside the lock; if that fails, the stream ends with
                // the error and the buffered items are dropped.
                next = ObjectHelper.requireNonNull(bufferSupplier.call(), "The buffer supplied is null");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                dispose();
                this.downstream.onError(e);
                return;
            }
            Collection collection;
            synchronized (this) {
                collection = this.buffer;
                // A null buffer means upstream already completed, so the new buffer is discarded.
                if (collection == null) {
                    return;
                }
                this.buffer = (U) next;
            }
            // After items 1 and 2, one boundary tick emits [1, 2]; a second tick with no items in
            // between emits an empty collection.
            fastPathEmit((U) collection, false, this);
        }
    }

    public BoundaryBufferObservable(ObservableSource<T> observableSource, ObservableSource<B> boundarySource, Callable<U> callable) {
        super(observableSource);
        this.boundary = boundarySource;
        this.bufferSupplier = callable;
    }

    @Override
    public final void subscribeActual(Observer<? super U> observer) {
        // Serialized because downstream may be called from both the upstream and the boundary
        // threads.
        this.source.subscribe(new BufferSubscriber(new SerializedObserver(observer), this.bufferSupplier, this.boundary));
    }
}
