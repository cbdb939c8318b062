package app;

/**
 * Holds the Listener type that is told of a changed value.
 */
public final class PlayerEvents {
    private PlayerEvents() {
    }

    public interface Listener {
        void onValueChanged(Object value);
    }
}
