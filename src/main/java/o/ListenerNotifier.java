package o;

/**
 * Holds the Event type that is sent to each listener in turn.
 */
public final class ListenerNotifier {
    private ListenerNotifier() {
    }

    public interface Event {
        void sendTo(Object listener);
    }
}
