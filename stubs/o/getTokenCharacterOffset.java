package o;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: starts the share
 * of a document. A document is shared as the file the engine exports under the options' name; the
 * stand-in engine exports nothing, so the share holds its host and sends no file.
 */
public final class getTokenCharacterOffset {
    private getTokenCharacterOffset() {
    }

    public static convertNumberToBigInteger RemoteActionCompatParcelizer(convertNumberToInt target, PdfDocument document, loadMore options) {
        return new convertNumberToBigInteger(target.host);
    }
}
