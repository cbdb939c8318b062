package o;

/**
 * Holds the selection Listener type that ByteArrayView combines.
 */
public final class SelectionCallbacks {
    private SelectionCallbacks() {
    }

    public interface Listener {
    }
}
