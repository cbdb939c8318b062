package app;

/**
 * The callback type of ErrorResultCallback and FlagResultCallback; not in the first commit.
 */
public interface ResultCallbacks {
    interface Callback {
        void onResult(Object result);
    }
}
