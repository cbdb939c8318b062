package app;

/** A clock's time in milliseconds (EventStoreFactory). */
public interface Clock {
    long getTime();
}
