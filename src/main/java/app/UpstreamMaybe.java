package app;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * Base of the operators that wrap one upstream Maybe; RxJava's own base is package-private.
 */
public abstract class UpstreamMaybe<T, R> extends Maybe<R> {
    protected final MaybeSource<T> source;

    protected UpstreamMaybe(MaybeSource<T> source) {
        this.source = source;
    }
}
