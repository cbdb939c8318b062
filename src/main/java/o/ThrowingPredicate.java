/*
 * Like a predicate, but test may throw any checked Exception, which the caller must handle.
 */
package o;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
