/*
 * Takes a request and an error but keeps neither, and onResult does nothing.
 */
package app;

public final class ErrorResultCallback implements ResultCallbacks.Callback {
    public ErrorResultCallback(ResultSource.Request request, Exception error) {
    }

    @Override
    public final void onResult(Object result) {
    }
}
