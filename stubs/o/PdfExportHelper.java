package o;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: where an exported
 * copy of a document is written (a folder of the app's cache, under the copy's name), and the
 * listener told of an export's progress.
 */
public final class PdfExportHelper {
    private PdfExportHelper() {
    }

    /** Told of the pages an export has processed, of all. */
    public interface Listener {
        void onProgress(int currentPage, int totalPages);
    }

    public static File getOutputFile(Context context, String fileName) {
        File directory = new File(context.getCacheDir(), "exported-documents");
        directory.mkdirs();
        return new File(directory, new File(fileName).getName());
    }
}
