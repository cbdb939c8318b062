package o;

/**
 * Holds the content Listener type that ByteArrayView combines.
 */
public final class ContentCallbacks {
    private ContentCallbacks() {
    }

    public interface Listener {
    }
}
