/*
 * Wraps an upstream Flowable so that user callbacks run when a subscriber subscribes, requests
 * items or cancels, while items and terminal signals pass through unchanged. subscribeActual
 * builds one SubscriptionLambdaSubscriber per subscriber. That subscriber sits between upstream
 * and downstream and hands itself to downstream as the Subscription. Its upstream field doubles as
 * a state flag: once it holds CANCELLED, completion is dropped, errors go to the global handler,
 * and cancel does nothing more.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import app.UpstreamFlowable;
import io.reactivex.functions.LongConsumer;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscription;
import io.reactivex.functions.Action;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class FlowableDoOnLifecycle<T> extends UpstreamFlowable<T, T> {
    private final LongConsumer onRequest;
    private final Consumer<? super Subscription> onSubscribe;
    private final Action onCancel;

    public FlowableDoOnLifecycle(Flowable<T> source, Consumer<? super Subscription> onSubscribe, LongConsumer onRequest, Action onCancel) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override // o.Flowable
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        // A new wrapper per subscription keeps the upstream and cancel state separate for each
        // subscriber.
        this.source.subscribe(new SubscriptionLambdaSubscriber(subscriber, this.onSubscribe, this.onRequest, this.onCancel));
    }

    static final class SubscriptionLambdaSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        private Subscription upstream;
        private Subscriber<? super T> downstream;
        private Consumer<? super Subscription> onSubscribe;
        private Action onCancel;
        private LongConsumer onRequest;

        SubscriptionLambdaSubscriber(Subscriber<? super T> downstream, Consumer<? super Subscription> onSubscribe, LongConsumer onRequest, Action onCancel) {
            this.downstream = downstream;
            this.onRequest = onRequest;
            this.onSubscribe = onSubscribe;
            this.onCancel = onCancel;
        }

        @Override // o.FlowableSubscriber
        public final void onSubscribe(Subscription subscription) {
            // If the subscribe callback throws, upstream is cancelled and downstream gets an empty
            // subscription plus the error, so it never sees this wrapper.
            try {
                this.onSubscribe.accept(subscription);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                subscription.cancel();
                // Marking CANCELLED here routes any later upstream onError to
                // RxJavaPlugins.onError and drops onComplete.
                this.upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(th, this.downstream);
                return;
            }
            // upstream starts null, so the first call passes; a second onSubscribe fails
            // validation, which cancels the newly passed subscription.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // o.FlowableSubscriber
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override // o.FlowableSubscriber
        public final void onError(Throwable th) {
            // After cancel, a late error is not lost but sent to the global RxJava error handler.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        @Override // o.FlowableSubscriber
        public final void onComplete() {
            // Completion after cancel is dropped silently.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onComplete();
            }
        }

        @Override // o.Subscription
        public final void request(long j) {
            // A failing request callback is reported globally but does not stop the request from
            // reaching upstream.
            try {
                this.onRequest.accept(j);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            this.upstream.request(j);
        }

        @Override // o.Subscription
        public final void cancel() {
            // upstream is swapped to CANCELLED before the callback runs, so a repeat call skips
            // both the callback and the upstream cancel, and upstream is still cancelled even if
            // onCancel throws.
            Subscription subscription = this.upstream;
            if (subscription != SubscriptionHelper.CANCELLED) {
                this.upstream = SubscriptionHelper.CANCELLED;
                try {
                    this.onCancel.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    RxJavaPlugins.onError(th);
                }
                subscription.cancel();
            }
        }
    }
}
