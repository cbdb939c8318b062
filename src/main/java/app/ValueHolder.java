package app;

/** Holds a value (SimpleValueHolder). */
public abstract class ValueHolder<T> {
    public T value;
}
