package o;

/**
 * Holds the render Listener type that ByteArrayView combines.
 */
public final class RenderCallbacks {
    private RenderCallbacks() {
    }

    public interface Listener {
    }
}
