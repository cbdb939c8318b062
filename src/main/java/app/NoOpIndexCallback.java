/*
 * Callback that drops its constructor arguments and ignores every invoked value.
 */
package app;

public final class NoOpIndexCallback implements Callbacks.Callback {
    public NoOpIndexCallback(Actions.Action action, int i) {
    }

    @Override
    public final void invoke(Object value) {
    }
}
