package app;

/**
 * The callback type of the no-op callbacks (NoOpFlagCallback and the like).
 */
public interface Callbacks {
    interface Callback {
        void invoke(Object value);
    }

    /** A callback of a key and its state (NoOpPairCallback). */
    interface PairCallback {
        void invoke(Object key, CallbackState value);
    }
}
