package app;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.DocumentContext;

import io.reactivex.functions.Function;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: hands the opened
 * internal document out as the public document (app/DocumentLoader).
 */
public final class OpenedDocumentMapper implements Function<DocumentContext, PdfDocument> {
    public static final OpenedDocumentMapper INSTANCE = new OpenedDocumentMapper();

    private OpenedDocumentMapper() {
    }

    @Override
    public PdfDocument apply(DocumentContext document) {
        return document;
    }
}
