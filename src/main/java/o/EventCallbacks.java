package o;

/**
 * The listener that EventCalls.NotifyEvent tells of two infos and an index.
 */
public final class EventCallbacks {
    private EventCallbacks() {
    }

    public static class Info {
    }

    public interface Listener {
        void onEvent(Info first, Info second, int index);
    }
}
