/*
 * Two-argument test that may throw any checked Exception.
 */
package o;

public interface ThrowingBiPredicate<T1, T2> {

    boolean test(T1 left, T2 right) throws Exception;
}
