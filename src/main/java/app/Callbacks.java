package app;

/**
 * The callback type of the no-op callbacks (NoOpFlagCallback and the like); not in the first commit.
 */
public interface Callbacks {
    interface Callback {
        void invoke(Object value);
    }
}
