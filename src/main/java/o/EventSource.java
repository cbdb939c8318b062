package o;

/**
 * Holds the Handle type that NoOpReceiver takes.
 */
public final class EventSource {
    private EventSource() {
    }

    public static class Handle {
    }
}
