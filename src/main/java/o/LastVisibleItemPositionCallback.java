/*
 * Read callback that stores nothing and whose read method is empty.
 */
package o;

public final class LastVisibleItemPositionCallback implements CallbackInterfaces.ReadCallback {

    public LastVisibleItemPositionCallback(EventSource.Dispatcher dispatcher, long value) {
    }

    @Override
    public final void read(Object obj) {
    }
}
