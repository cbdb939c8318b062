/*
 * Declares state checks, fusion-mode negotiation, and emission of a T value to a Subscriber of U.
 */
package o;

import org.reactivestreams.Subscriber;

public interface FusionQueue<T, U> {
    boolean isDisposed();

    Throwable getError();

    void emit(Subscriber<? super U> subscriber, T t);

    boolean isEmpty();

    int requestFusion(int i);
}
