/*
 * Contract for a value-producing task that returns its result from compute().
 */
package o;

public interface Computation<T, R> {
    R compute();
}
