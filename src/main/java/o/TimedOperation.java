package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * An operation that TimeoutTask completes when its token is still the current one.
 */
public class TimedOperation {
    public long currentToken;

    public void complete(CallbackToFutureAdapter.Completer<?> completer) {
        if (completer != null) {
            completer.set(null);
        }
    }
}
