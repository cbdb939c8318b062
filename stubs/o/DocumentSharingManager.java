package o;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served): starts the share
 * of a document through o.SharingRecorder.shareDocument.
 */
public final class DocumentSharingManager {
    private DocumentSharingManager() {
    }

    public static DocumentSharingController shareDocument(DefaultDocumentSharingController target, PdfDocument document, SharingOptions options) {
        return SharingRecorder.shareDocument(target, document, options);
    }
}
