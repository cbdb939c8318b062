/*
 * A callback with no arguments and no result, usable as a lambda or method reference.
 */
package o;

@FunctionalInterface
public interface Action {
    void call();
}
