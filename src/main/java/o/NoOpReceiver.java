/*
 * Implements Callbacks.Receiver by ignoring constructor arguments and discarding every accepted
 * value.
 */
package o;

public final class NoOpReceiver implements Callbacks.Receiver {
    public NoOpReceiver(EventSource.Handle handle, int i, int i2) {
    }

    @Override
    public final void accept(Object obj) {
    }
}
