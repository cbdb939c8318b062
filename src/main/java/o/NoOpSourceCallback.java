package o;

/**
 * Callback that takes a source in its constructor and ignores every result.
 */
public final class NoOpSourceCallback implements CallbackInterfaces.Callback {
    public NoOpSourceCallback(getStackFromEnd.Source source) {
    }

    @Override
    public final void onResult(Object result) {
    }
}
