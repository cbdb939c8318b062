package o;

import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the print service.
 * The engine renders nothing, so it prints nothing.
 */
public final class PrintService {
    private static final PrintService INSTANCE = new PrintService();

    public static PrintService getInstance() {
        return INSTANCE;
    }

    public void printDocument(PrintContext printContext, PdfDocument document, PrintOptions printOptions) {
    }
}
