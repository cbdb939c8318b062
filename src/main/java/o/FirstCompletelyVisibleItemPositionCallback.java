/*
 * Read callback whose constructor drops the dispatcher and whose read does nothing.
 */
package o;

public final class FirstCompletelyVisibleItemPositionCallback implements CallbackInterfaces.ReadCallback {

    public FirstCompletelyVisibleItemPositionCallback(EventSource.Dispatcher dispatcher) {
    }

    @Override
    public final void read(Object obj) {
    }
}
