/*
 * Read callback that ignores both its client and every value it is given.
 */
package o;

public final class NoOpCallback implements CallbackInterfaces.ReadCallback {
    public NoOpCallback(CallbackHost.Client client) {

    }

    @Override
    public final void read(Object o) {

    }
}
