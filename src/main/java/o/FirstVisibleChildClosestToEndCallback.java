/*
 * Read callback whose constructor stores nothing and whose read has no effect.
 */
package o;

public final class FirstVisibleChildClosestToEndCallback implements CallbackInterfaces.ReadCallback {

    public FirstVisibleChildClosestToEndCallback(EventSource.Dispatcher dispatcher, int value) {
    }

    @Override
    public final void read(Object obj) {
    }
}
