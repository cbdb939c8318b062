package o;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Stand-in for the PDF library's internals (not served): writes an embedded
 * file into the embedded files' cache folder (o.EmbeddedFilesFolder) and gives its uri.
 */
public final class EmbeddedFileWriter implements Callable<Uri> {
    private final Context context;
    private final EmbeddedDocumentFile embeddedFile;

    public EmbeddedFileWriter(Context context, EmbeddedDocumentFile embeddedFile) {
        this.context = context;
        this.embeddedFile = embeddedFile;
    }

    @Override
    public Uri call() throws Exception {
        File directory = EmbeddedFilesFolder.getDirectory(context);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new java.io.IOException("Can't create " + directory);
        }
        File file = new File(directory, new File(embeddedFile.getFileName()).getName());
        try (OutputStream outputStream = new FileOutputStream(file)) {
            embeddedFile.writeToStream(outputStream);
        }
        return Uri.fromFile(file);
    }
}
