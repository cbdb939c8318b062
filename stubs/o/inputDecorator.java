package o;

import android.content.Context;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: loads a document
 * from its sources. The library opens a document only with a licence key, and none is made, so
 * every load fails at the licence, as the PdfFragment stand-in's does.
 */
public final class inputDecorator {
    private final List<DocumentSource> sources;

    public inputDecorator(Context context, List<DocumentSource> sources) {
        this.sources = sources;
    }

    public PdfDocument IconCompatParcelizer() {
        throw new InvalidPSPDFKitLicenseException("No licence key: the document is not opened");
    }
}
