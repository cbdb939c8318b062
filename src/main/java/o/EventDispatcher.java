package o;

/**
 * The listener and event types that the forwarders and value events hand on.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public interface Listener {
        void onEvent(EventModel.Data data);
    }

    public interface Event {
        void invoke(Object listener);
    }
}
