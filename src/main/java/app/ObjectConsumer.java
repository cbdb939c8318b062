package app;

/** Takes an object (TokenConsumer). */
public interface ObjectConsumer {
    void accept(Object obj);
}
