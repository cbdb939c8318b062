/*
 * Callback whose constructor ignores its arguments and whose invoke does nothing.
 */
package app;

public final class NoOpFlagCallback implements Callbacks.Callback {
    public NoOpFlagCallback(Actions.Action action, boolean flag) {
    }

    @Override
    public final void invoke(Object value) {
    }
}
