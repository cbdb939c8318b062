package o;

import java.io.IOException;

/**
 * Writes named values; every call returns a writer for further calls.
 */
public interface KeyWriter {
    /**
     * Every write returns a writer, so several values can be chained in one expression.
     */
    KeyWriter writeInt(String name, int value) throws IOException;

    KeyWriter writeLong(String name, long value) throws IOException;

    KeyWriter writeValue(String name, Object value) throws IOException;

    KeyWriter writeBoolean(String name, boolean value) throws IOException;
}
