/*
 * Passes each value it accepts to an EventDispatcher listener as EventModel.Data. With a null
 * listener, the value is dropped.
 */
package o;

public final class EventForwarder implements ValueConsumer {
    private EventDispatcher.Listener listener;

    public EventForwarder(EventDispatcher.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        EventDispatcher.Listener listener = this.listener;
        // The cast runs before the null check, so a value that is not EventModel.Data throws even
        // when no listener is set.
        EventModel.Data data = (EventModel.Data) obj;
        if (listener != null) {
            listener.onEvent(data);
        }
    }
}
