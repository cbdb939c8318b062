package app;

/** Handles an event when EventHandlerConsumer is called. */
public abstract class EventHandler {
    protected abstract void onEvent();

    public static void handle(EventHandler handler) {
        handler.onEvent();
    }
}
