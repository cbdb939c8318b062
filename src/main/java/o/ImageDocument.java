package o;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;

/**
 * Gives access to a document and the source it was loaded from.
 */
public interface ImageDocument
{
    public PdfDocument getDocument();

    public DocumentSource getImageDocumentSource();
}
