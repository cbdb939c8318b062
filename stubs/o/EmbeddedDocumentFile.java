package o;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the PDF library's embedded file, as o/FileFetcher names it (and EmbeddedFileAction,
 * getArtifactId): its file name and its bytes.
 */
public class EmbeddedDocumentFile {
    private final String fileName;
    private final byte[] data;

    public EmbeddedDocumentFile(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    /** Writes the file's bytes to the stream. */
    public void writeToStream(OutputStream outputStream) throws IOException {
        outputStream.write(data);
    }
}
