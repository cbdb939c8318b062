package app;

/** Supplies a value (LazyValueProvider). */
public interface ValueProvider<T> {
    T get();
}
