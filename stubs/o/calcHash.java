package o;

import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the thumbnail bar's controller. The bar draws nothing here, so its document listener takes the
 * callbacks' defaults.
 */
public final class calcHash {
    private final DocumentListener documentListener = new DocumentListener() {
    };

    public DocumentListener RemoteActionCompatParcelizer() {
        return documentListener;
    }
}
