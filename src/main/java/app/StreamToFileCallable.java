/*
 * Writes a FileContent to a file named by its getFileName, placed by OutputFiles.forName, and
 * returns a shared reference to that file wrapped by CallResult.of. It runs as a Callable; any
 * IOException from opening or writing the file goes to the caller.
 */
package app;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class StreamToFileCallable implements Callable {
    private Context context;
    private FileContent source;

    @Override
    public final Object call() throws IOException {
        final File file = OutputFiles.forName(context, source.getFileName());
        // The buffered stream is handed to source.writeToStream, which writes the whole content
        // before the reference is built.
        source.writeToStream(new BufferedOutputStream(new FileOutputStream(file)));
        return CallResult.of(SharedFiles.getReference(context, file));
    }

    public StreamToFileCallable(Context context, FileContent source) {
        this.context = context;
        this.source = source;
    }
}
