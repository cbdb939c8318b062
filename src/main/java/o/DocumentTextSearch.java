package o;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ha;

public final class DocumentTextSearch {
    final PdfConfiguration configuration;
    final ha document;

    /**
     * Both arguments are passed to c.a with their names before use. The document is cast to ha, so
     * any other PdfDocument fails here with ClassCastException.
     */
    public DocumentTextSearch(PdfDocument controlDocument, PdfConfiguration pdfConfiguration) {
        MiscUtils.checkNotNull(controlDocument, "document");
        MiscUtils.checkNotNull(pdfConfiguration, "configuration");
        this.document = (ha) controlDocument;

        // Default search options are built here but the instance is not kept.
        SearchOptions.Builder optionsBuilder = new SearchOptions.Builder();
        new SearchOptions(
                optionsBuilder.flags,
                optionsBuilder.pages,
                optionsBuilder.resultLimit,
                optionsBuilder.previewLength,
                false,
                optionsBuilder.types,
                (byte) 0);

        // SearchResultHandler reads this configuration to decide whether annotation hits are
        // skipped.
        this.configuration = pdfConfiguration;
    }
}
