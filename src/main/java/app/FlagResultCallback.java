/*
 * Takes a request and a flag but keeps neither, and onResult does nothing.
 */
package app;

public final class FlagResultCallback implements ResultCallbacks.Callback {
    public FlagResultCallback(ResultSource.Request request, boolean flag) {
    }

    @Override
    public final void onResult(Object result) {
    }
}
