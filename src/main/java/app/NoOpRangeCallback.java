/*
 * Callback that discards its constructor arguments and does nothing when invoked.
 */
package app;

public final class NoOpRangeCallback implements Callbacks.Callback {
    public NoOpRangeCallback(Actions.Action action, int i, long first, long second) {
    }

    @Override
    public final void invoke(Object value) {
    }
}
