/*
 * Single-method test that returns a boolean for a value of type T.
 */
package o;

public interface ValuePredicate<T> {
    boolean test(T t);
}
