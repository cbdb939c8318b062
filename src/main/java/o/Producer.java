/*
 * Declares setting a sink, filling from a Counter (which may throw IOException), and releasing.
 */
package o;

import java.io.IOException;

interface Producer {

  void setSink(Sink sink);

  boolean fill(Counter source) throws IOException;

  void release();
}
