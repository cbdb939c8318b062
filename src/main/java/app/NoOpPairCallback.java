/*
 * Stateless pair callback that ignores every call; reach it through the single INSTANCE.
 */
package app;

public final class NoOpPairCallback implements Callbacks.PairCallback {
    public static final NoOpPairCallback INSTANCE = new NoOpPairCallback();

    private NoOpPairCallback() {
    }

    @Override
    public final void invoke(Object key, CallbackState value) {
    }
}
