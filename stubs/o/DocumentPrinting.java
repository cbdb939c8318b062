package o;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's print manager (not served), with the members that
 * `o/PrintMenuGroup` calls: printing is offered for a document whose permissions allow it.
 */
public final class DocumentPrinting {
    private static final DocumentPrinting INSTANCE = new DocumentPrinting();

    private DocumentPrinting() {
    }

    public static DocumentPrinting getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabledFor(PdfDocument document) {
        return document.hasPermission(DocumentPermissions.PRINTING);
    }
}
