package app;

/**
 * Holds the Event type that is handed each listener in turn.
 */
public final class ListenerDispatch {
    private ListenerDispatch() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
