/*
 * Glide encoder that writes a ByteBuffer's contents to a file through ByteBufferUtil.toFile and
 * reports the outcome as a boolean instead of throwing.
 */
package o;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes ByteBuffer data to a file.
 */
public final class ByteBufferWriter implements com.bumptech.glide.load.Encoder<Object> {

  @Override
  public final boolean encode(Object data, File file, com.bumptech.glide.load.Options options) {
    return write((ByteBuffer) data, file);
  }

  private static boolean write(ByteBuffer data, File file) {
    boolean success = false;
    try {
      com.bumptech.glide.util.ByteBufferUtil.toFile(data, file);
      success = true;
    } catch (IOException ignored) {
    }
    // An IOException leaves success false, so the failure shows only in the return value.
    return success;
  }


}
