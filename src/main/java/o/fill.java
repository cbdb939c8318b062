package o;

/**
 * Callback that ignores its result and does not keep the constructor argument.
 */
public final class fill implements MasterKey$KeyScheme.Callback {
    public fill(getStackFromEnd.Source source) {
    }

    @Override
    public final void onResult(Object result) {
    }
}
