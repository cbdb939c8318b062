package app;

/** Supplies a T (EventStoreFactory's inputs). */
public interface Provider<T> {
    T get();
}
