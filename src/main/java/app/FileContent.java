package app;

import java.io.IOException;
import java.io.OutputStream;

/** Content to write to a named file (StreamToFileCallable). */
public interface FileContent {
    String getFileName();

    void writeToStream(OutputStream outputStream) throws IOException;
}
