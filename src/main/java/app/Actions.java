package app;

/**
 * The action that the no-op callbacks are built with.
 */
public interface Actions {
    interface Action {
    }
}
