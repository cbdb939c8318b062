package app;

/** Plain stand-in: the listener that DispatchReportRunnable and DispatchValueRunnable call. */
public interface EventListener {
    void onReport(EventReport report);

    void onValue(long value, int count);

    final class Dispatcher {
        public final EventListener listener;

        public Dispatcher(EventListener listener) {
            this.listener = listener;
        }
    }
}
