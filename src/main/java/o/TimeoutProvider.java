/*
 * Interface for objects that report a delay and a timeout, both in milliseconds.
 */
package o;

public interface TimeoutProvider {
    long getDelayMillis();

    long getTimeoutMillis();
}
