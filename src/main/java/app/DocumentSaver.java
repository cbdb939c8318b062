/*
 * Declares saving a document, whole or only selected pages, to a given stream or without one, each
 * call returning a SaveTask.
 */
package app;

import android.content.Context;

import java.io.OutputStream;
import java.util.Set;

public interface DocumentSaver {
    SaveTask exportPages(Context context, OutputStream outputStream, Set<Integer> pages, SaveOptions options);

    DocumentHandle getDocument();

    SaveTask saveDocument(Context context, OutputStream outputStream, SaveOptions options);

    SaveTask saveDocument(Context context, SaveOptions options);
}
