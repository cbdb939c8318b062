/*
 * A one-count latch that acts as both completion Action and error Consumer; the first call
 * releases all waiting threads.
 */
package o;

import java.util.concurrent.CountDownLatch;

/**
 * Releases waiting threads once, on completion or on an error.
 */
public final class CompletionLatch extends CountDownLatch implements io.reactivex.functions.Consumer<Object>, io.reactivex.functions.Action {
    public Throwable error;

    public CompletionLatch() {
        super(1);
    }

    @Override
    public final void run() {
        countDown();
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Set before countDown, so a thread that returns from await sees the error.
        error = (Throwable) obj;
        countDown();
    }
}
