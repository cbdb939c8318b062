package app;

/**
 * The action that the no-op callbacks are built with; not in the first commit.
 */
public interface Actions {
    interface Action {
    }
}
