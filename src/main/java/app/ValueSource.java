package app;

/** Supplies a value (FixedValueSource). */
public interface ValueSource<T> {
    T get();
}
