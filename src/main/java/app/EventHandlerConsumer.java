/*
 * Adapts an EventHandler to EventConsumer; accept ignores its argument and calls
 * EventHandler.handle with the stored handler.
 */
package app;

public final class EventHandlerConsumer implements EventConsumer {
    private EventHandler handler;

    public EventHandlerConsumer(EventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        EventHandler.handle(this.handler);
    }
}
