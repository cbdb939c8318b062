package o;

import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the thumbnail bar's controller, which the bar's mode implements (the static bar,
 * com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar); it hands the viewer the bar's document listener.
 */
public interface calcHash {
    DocumentListener RemoteActionCompatParcelizer();
}
