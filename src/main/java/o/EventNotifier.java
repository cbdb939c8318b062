package o;

/**
 * An event that is handed each listener in turn.
 */
public final class EventNotifier {
    private EventNotifier() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
