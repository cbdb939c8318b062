package o;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the PDF library's internals (not served): the cache folder
 * that embedded files are written to before they are opened (EmbeddedFileAction); opening one
 * clears what earlier ones left there.
 */
public final class EmbeddedFilesFolder {
    private EmbeddedFilesFolder() {
    }

    /** The folder of the written embedded files. */
    public static File getDirectory(Context context) {
        return new File(context.getCacheDir(), "embedded-files");
    }

    /** Deletes the embedded files written before. */
    public static void deleteEmbeddedFiles(Context context) {
        File[] files = getDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
