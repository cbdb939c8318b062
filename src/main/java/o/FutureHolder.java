/*
 * Bundles state around one FutureSource: the source, a ResourceHolder built from the provider and
 * an executor, plus a completer, a subscription and a cancelled flag that start unset.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class FutureHolder {
    public boolean cancelled = false;
    public CallbackToFutureAdapter.Completer<Integer> completer;
    private final Executor executor;
    public final FutureSource future;
    public final ResourceHolder resourceHolder;
    public FutureSource.Callback subscription;

    public FutureHolder(FutureSource source, ResourceProvider provider, Executor executor) {
        this.future = source;
        this.resourceHolder = new ResourceHolder(provider);
        this.executor = executor;
    }
}
