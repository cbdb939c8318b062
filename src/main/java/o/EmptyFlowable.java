/*
 * A stateless singleton Flowable that completes each subscriber at once without emitting any item.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import org.reactivestreams.Subscriber;

public final class EmptyFlowable extends Flowable<Object> implements ScalarCallable<Object> {

    public static final Flowable<Object> INSTANCE = new EmptyFlowable();

    private EmptyFlowable() {
    }

    @Override
    public final void subscribeActual(Subscriber<? super Object> subscriber) {
        EmptySubscription.complete(subscriber);
    }

    /**
     * Returning null from a ScalarCallable tells fusing operators that the source is empty.
     */
    @Override
    public final Object call() {
        return null;
    }
}
