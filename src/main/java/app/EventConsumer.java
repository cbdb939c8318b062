package app;

/** Takes an object (EventHandlerConsumer). */
public interface EventConsumer {
    void accept(Object obj);
}
