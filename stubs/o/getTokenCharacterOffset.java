package o;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: starts the share
 * of a document through o.SharingRecorder.shareDocument.
 */
public final class getTokenCharacterOffset {
    private getTokenCharacterOffset() {
    }

    public static convertNumberToBigInteger RemoteActionCompatParcelizer(convertNumberToInt target, PdfDocument document, loadMore options) {
        return SharingRecorder.shareDocument(target, document, options);
    }
}
