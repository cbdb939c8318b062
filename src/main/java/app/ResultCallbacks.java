package app;

/**
 * The callback type of ErrorResultCallback and FlagResultCallback.
 */
public interface ResultCallbacks {
    interface Callback {
        void onResult(Object result);
    }
}
