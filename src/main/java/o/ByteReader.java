/*
 * Contract for a source that fills part of a byte array and returns an int count.
 */
package o;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
