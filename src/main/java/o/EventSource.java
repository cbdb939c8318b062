package o;

/**
 * Holds the Handle type that NoOpReceiver takes, and the Dispatcher type that the no-op read
 * callbacks (FirstVisibleItemPositionCallback and the like) take.
 */
public final class EventSource {
    private EventSource() {
    }

    public static class Handle {
    }

    public static class Dispatcher {
    }
}
