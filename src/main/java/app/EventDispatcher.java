package app;

/**
 * Holds the Entry type whose listener EntryNotifier calls.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static class Entry {
        public Listener listener;
    }

    public interface Listener {
        void onEvent();
    }
}
