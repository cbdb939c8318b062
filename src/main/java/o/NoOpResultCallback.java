/*
 * Callback that ignores its constructor arguments and every result it receives.
 */
package o;

public final class NoOpResultCallback implements Callbacks.Callback
{
    public NoOpResultCallback(final CallbackOwner.Entry entry, final CallbackConfig config, final CallbackTarget target) {
    }
    
    @Override
    public final void onResult(final Object o) {
    }
}
