package o;

/**
 * Single-method sink that takes one ContentEvent per write call.
 */
public interface EventWriter {
    void write(ContentEvent contentEvent);
}
