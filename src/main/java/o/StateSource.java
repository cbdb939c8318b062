package o;

/**
 * Holds the Listener type that is told of a source's new state, or that it was cleared.
 */
public final class StateSource {
    private StateSource() {
    }

    public interface Listener {
        void onStateChanged(Object value);

        void onCleared();
    }
}
