/*
 * Broadcasts named events, each carrying a Bundle of extras, to subscribed clients through one
 * serialized RxJava PublishProcessor. Events are assembled with EventBuilder and published by
 * send. Each subscribe call gives its client a buffered stream delivered on its own single-thread
 * executor. The subscriptions map ties each client to its Disposable, and unsubscribe disposes it,
 * which also shuts that executor down.
 */
package com.pspdfkit.framework;

import android.os.Bundle;
import android.util.Pair;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.pspdfkit.annotations.Annotation;
import o.EventClient;
import o.PageInfo;

public final class PageEventBus {
    /**
     * Serialized so send may be called from several threads at once; as a PublishProcessor it
     * delivers only events sent after a client has subscribed.
     */
    private final FlowableProcessor<Pair<String, Bundle>> eventProcessor;
    /**
     * At most one subscription per client; the concurrent map lets unsubscribe run without the
     * lock that subscribe holds.
     */
    private final Map<EventClient, Disposable> subscriptions = new ConcurrentHashMap<>();

    public PageEventBus() {
        this.eventProcessor = PublishProcessor.<Pair<String, Bundle>>create().toSerialized();
    }

    public final void unsubscribeAll() {
        // Removing entries while iterating works here because the key set belongs to a
        // ConcurrentHashMap.
        for (EventClient eventClient : this.subscriptions.keySet()) {
            unsubscribe(eventClient);
        }
    }

    public final EventBuilder newEventBuilder(String eventName) {
        return new EventBuilder(eventName);
    }

    public final class EventBuilder {
        /**
         * send publishes this same Bundle, so add calls made after send change what a
         * still-buffered event holds; handleEvent copies it on delivery.
         */
        private final Bundle extras = new Bundle();
        private final String eventName;

        EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public final EventBuilder addInt(String key, int value) {
            this.extras.putInt(key, value);
            return this;
        }

        public final EventBuilder addString(String key, String value) {
            this.extras.putString(key, value);
            return this;
        }

        public final EventBuilder addAnnotation(Annotation annotation) {
            this.extras.putString("annotation_type", annotation.getType().name());
            // addAnnotation and addPageInfo both write "page_index", so whichever is called later
            // wins; Integer.MIN_VALUE is the fallback passed to getInteger.
            this.extras.putInt("page_index", annotation.properties.getInteger(1, Integer.MIN_VALUE).intValue());
            return this;
        }

        public final EventBuilder addPageInfo(PageInfo pageInfo) {
            // A null page index is stored as -1, and the "sort" key is left out when there is no
            // sort order.
            this.extras.putInt("page_index", pageInfo.pageIndex != null ? pageInfo.pageIndex.intValue() : -1);
            if (pageInfo.getSortOrder() != null) {
                this.extras.putString("sort", pageInfo.getSortOrder().toString());
            }
            return this;
        }

        public final void send() {
            PageEventBus.this.eventProcessor.onNext(new Pair<>(this.eventName, this.extras));
        }
    }

    public final boolean unsubscribe(EventClient eventClient) {
        MiscUtils.checkNotNull(eventClient, "client");
        // Removal comes first, so a second unsubscribe of the same client finds nothing, returns
        // false and does not dispose again.
        Disposable subscription = this.subscriptions.remove(eventClient);
        if (subscription == null) {
            return false;
        }
        subscription.dispose();
        return true;
    }

    /**
     * Synchronized so the containsKey check and the put cannot interleave for one client; a client
     * that is already present is rejected with false.
     */
    public final synchronized boolean subscribe(EventClient eventClient) {
        MiscUtils.checkNotNull(eventClient, "client");
        if (this.subscriptions.containsKey(eventClient)) {
            return false;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // onBackpressureBuffer queues events while the client's thread is busy, and doOnCancel
        // shuts the executor down when the subscription is disposed, so each thread lives only as
        // long as its subscription.
        this.subscriptions.put(eventClient, this.eventProcessor.onBackpressureBuffer()
                .observeOn(Schedulers.from(executor))
                .doOnCancel(executor::shutdownNow)
                .subscribe(pair -> handleEvent(eventClient, pair)));
        return true;
    }

    /**
     * Runs on the subscribing client's own executor thread for every event it receives.
     */
    private static void handleEvent(EventClient eventClient, Pair pair) throws Exception {
        Object eventName = pair.first;
        new Bundle((Bundle) pair.second);
    }
}
