package o;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessorTask;

import java.io.IOException;

import io.reactivex.Single;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: writes the file
 * that a share sends (o.SharingRecorder.shareDocument), the document as it is or processed (by o.DocumentExportCallable). Both are the engine's work, and the stand-in engine
 * holds no open document, so they fail.
 */
public final class SharingExports {
    private SharingExports() {
    }

    /** The document saved as a shared file named so. */
    public static Uri access$4900(Context context, String name, PdfDocument document) throws IOException {
        throw new IOException("The engine has no open document to export");
    }

    /** The document processed by the task into a shared file named so, its progress to the handler. */
    @SuppressWarnings("unchecked")
    public static Single<Uri> processDocument(Context context, PdfDocument document, PdfProcessorTask task, String name, SharingProgressHandler progress) {
        DocumentExportCallable export = new DocumentExportCallable(context, name, document.getDocumentSource(), task, progress);
        return Single.defer(() -> (Single<Uri>) export.call());
    }
}
