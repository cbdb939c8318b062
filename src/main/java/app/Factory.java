package app;

/** Builds an object on each call (EventStoreFactory). */
public interface Factory {
    Object get();
}
