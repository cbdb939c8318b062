package o;

import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF library's public API (not served), shown by the app's viewer (ShowPdfFragment):
 * the thumbnail bar's controller, which the bar's mode implements (the static bar,
 * com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar); it hands the viewer the bar's document listener.
 */
public interface PdfThumbnailBarController {
    DocumentListener getDocumentListener();
}
