/*
 * Read callback that ignores its dispatcher and data; read performs no work.
 */
package o;

public final class FirstVisibleChildClosestToStartCallback implements CallbackInterfaces.ReadCallback {

    public FirstVisibleChildClosestToStartCallback(EventSource.Dispatcher dispatcher, EventData data) {
    }

    @Override
    public final void read(Object obj) {
    }
}
