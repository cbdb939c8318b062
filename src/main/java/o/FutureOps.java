/*
 * Wraps the camera library's Futures helpers so that transformations come back as a FutureChain
 * the caller can extend, while addCallback passes straight through; the function or callback runs
 * on the executor given.
 */
package o;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Chains steps onto futures, each result a FutureChain.
 */
public final class FutureOps {
    private FutureOps() {
    }

    /**
     * The function returns a future itself, so the result completes only once that inner future
     * does.
     */
    public static <I, O> FutureChain<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, Executor executor) {
        return FutureChain.from(Futures.transformAsync(input, function, executor));
    }

    public static <I, O> FutureChain<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function, Executor executor) {
        return FutureChain.from(Futures.transform(input, function, executor));
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
