package o;

/**
 * Holds the layout Listener type that ByteArrayView combines.
 */
public final class LayoutCallbacks {
    private LayoutCallbacks() {
    }

    public interface Listener {
    }
}
