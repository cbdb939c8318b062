/*
 * Supplies a Reactive Streams Subscriber of Upstream values; get may throw, and Downstream appears
 * in no member.
 */
package o;

import org.reactivestreams.Subscriber;

public interface SubscriberSupplier<Downstream, Upstream> {
    Subscriber<? super Upstream> get() throws Exception;
}
