package app;

/**
 * Time source abstraction, so EventStore can be given two separate clocks.
 */
public interface Clock {
    long getTime();
}
