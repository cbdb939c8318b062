/*
 * Writes requests and packets, and also flushes, resets and reports closed or ready state.
 */
package app;

import java.io.IOException;

public interface Channel {
    void flush();

    boolean isClosed();

    boolean isReady();

    Channel reset();

    void write(Request request);

    boolean write(Packet packet) throws IOException;
}
