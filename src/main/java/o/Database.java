package o;

import java.io.IOException;

/** Plain stand-in: an open database that AutoCloser closes when unused. */
public interface Database {
    boolean isOpen();

    void close() throws IOException;
}
