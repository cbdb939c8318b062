/*
 * Read callback that discards all constructor arguments and whose read does nothing at all.
 */
package o;

public final class FirstVisibleItemPositionCallback implements CallbackInterfaces.ReadCallback {

    public FirstVisibleItemPositionCallback(EventSource.Dispatcher dispatcher, int value, long firstValue, long secondValue) {
    }

    @Override
    public final void read(Object obj) {
    }
}
