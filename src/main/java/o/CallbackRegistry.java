package o;

/**
 * The callbacks kept for results of type R (InvalidatedCallbacks is the one that keeps none).
 */
public interface CallbackRegistry<R> {
    /** The type that PermissionChecker.PermissionHolder extends. */
    interface Callback {
    }
}
