/*
 * Listener with no state: constructor arguments are dropped and onValue ignores each value.
 */
package o;

public final class KeyEntry implements EntryCallbacks.Listener {
    public KeyEntry(EntrySource.Request request, String str, long j, long j2) {
    }

    @Override // o.EntryCallbacks.Listener
    public final void onValue(Object obj) {
    }
}
