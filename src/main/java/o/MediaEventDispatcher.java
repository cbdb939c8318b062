package o;

/**
 * Holds the ListenerEntry type that the position actions take.
 */
public final class MediaEventDispatcher {
    private MediaEventDispatcher() {
    }

    public static class ListenerEntry {
    }
}
