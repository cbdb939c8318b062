package app;

/** Plain stand-in: the error listener that ErrorDispatchRunnable calls. */
public interface ErrorListener {
    void onError(Object source, Object details, Exception exception);

    final class EventInfo {
        public final Object source;
        public final Object details;

        public EventInfo(Object source, Object details) {
            this.source = source;
            this.details = details;
        }
    }
}
