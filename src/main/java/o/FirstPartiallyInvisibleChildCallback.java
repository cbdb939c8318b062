/*
 * Read callback that keeps neither argument and whose read method does nothing.
 */
package o;

public final class FirstPartiallyInvisibleChildCallback implements CallbackInterfaces.ReadCallback {

    public FirstPartiallyInvisibleChildCallback(EventSource.Dispatcher dispatcher, Exception exception) {
    }

    @Override
    public final void read(Object obj) {
    }
}
