package o;

/**
 * Holds the Handle whose close action ScopedResource runs once.
 */
public final class CloseActions {
    private CloseActions() {
    }

    public static class Handle {
        public Runnable onClose;
    }
}
