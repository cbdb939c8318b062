/*
 * A read callback that ignores both its constructor argument and every object passed to read.
 */
package o;

public final class NoOpReadCallback implements CallbackInterfaces.ReadCallback {
    public NoOpReadCallback(getStackFromEnd.read source) {
    }

    @Override // o.CallbackInterfaces.ReadCallback
    public final void read(Object obj) {
    }
}
