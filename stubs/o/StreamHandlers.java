package o;

/**
 * Stand-in for the stream library's close handler that o/IteratorStream runs once on close.
 */
public final class StreamHandlers {
    private StreamHandlers() {
    }

    public static final class CloseHandler {
        public Runnable onClose;
    }
}
