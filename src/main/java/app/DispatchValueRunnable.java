/*
 * Runnable that captures a value and a count and later calls the dispatcher's listener with
 * onValue(value, count); the constructor takes them in that order too.
 */
package app;

public final class DispatchValueRunnable implements Runnable {

    private EventListener.Dispatcher dispatcher;
    private int count;
    private long value;

    @Override
    public final void run() {
        EventListener.Dispatcher dispatcher = this.dispatcher;
        long value = this.value;
        int count = this.count;
        dispatcher.listener.onValue(value, count);
    }

    public DispatchValueRunnable(EventListener.Dispatcher dispatcher, long value, int count) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.count = count;
    }
}
