package o;

/**
 * Hands out the CallbackRegistry for results of type R.
 */
public interface CallbackProvider<R> {
    CallbackRegistry<R> get();
}
