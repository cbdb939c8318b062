/*
 * Single-method callback that accepts a value of type O and returns nothing.
 */
package o;

public interface ValueConsumer<O> {
    void accept(O value);
}
