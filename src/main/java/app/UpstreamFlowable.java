package app;

import io.reactivex.Flowable;

/**
 * Base of the operators that wrap one upstream Flowable; RxJava's own base is package-private.
 */
public abstract class UpstreamFlowable<T, R> extends Flowable<R> {
    protected final Flowable<T> source;

    protected UpstreamFlowable(Flowable<T> source) {
        this.source = source;
    }
}
