package o;

/**
 * Holds the Listener type that KeyEntry implements.
 */
public final class EntryCallbacks {
    private EntryCallbacks() {
    }

    public interface Listener {
        void onValue(Object value);
    }
}
