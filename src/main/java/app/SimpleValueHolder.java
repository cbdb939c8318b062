/*
 * Final ValueHolder subclass that adds no members of its own.
 */
package app;

public final class SimpleValueHolder<T> extends ValueHolder<T> {
}
