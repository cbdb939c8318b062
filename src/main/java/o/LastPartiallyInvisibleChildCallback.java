/*
 * Read callback that drops its dispatcher and exception; read has no effect.
 */
package o;

public final class LastPartiallyInvisibleChildCallback implements CallbackInterfaces.ReadCallback {

    public LastPartiallyInvisibleChildCallback(EventSource.Dispatcher dispatcher, Exception exception) {
    }

    @Override
    public final void read(Object obj) {
    }
}
