package app;

/**
 * The state that a Callbacks.PairCallback is handed with its key; no caller reads a member of it.
 */
public interface CallbackState {
}
