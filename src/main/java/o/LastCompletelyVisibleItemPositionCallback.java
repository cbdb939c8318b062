/*
 * Read callback whose constructor keeps none of its values; read leaves everything unchanged.
 */
package o;

public final class LastCompletelyVisibleItemPositionCallback implements CallbackInterfaces.ReadCallback {

    public LastCompletelyVisibleItemPositionCallback(EventSource.Dispatcher dispatcher, long longValue, int intValue) {
    }

    @Override
    public final void read(Object obj) {
    }
}
