/*
 * Named log of timestamped messages that can be cleared, flushed and serialized.
 */
package o;

public interface EventLog {
    void append(long timestamp, String message);

    void clear();

    void flush();

    String getName();

    byte[] serialize();
}
