package o;

/**
 * Adds a value to a container.
 */
public interface Accumulator<A, T> {
    void accept(A container, T value);
}
