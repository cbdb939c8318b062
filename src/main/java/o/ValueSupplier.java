/*
 * Supplies a value of type T on each get call, taking no arguments.
 */
package o;

public interface ValueSupplier<T> {
    T get();
}
