package o;

/**
 * Stand-in for the PDF library's public API (not served): what shows the
 * viewer (its activity or its UI fragment). The tree calls none of its members yet.
 */
public interface PdfViewerUi {
}
