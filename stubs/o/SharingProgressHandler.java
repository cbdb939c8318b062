package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: takes a processed
 * share's progress for its share (o.SharingRecorder.shareDocument); the share shows none, so it is
 * logged.
 */
public final class SharingProgressHandler implements PdfExportHelper.Listener {
    final DocumentSharingController controller;

    public SharingProgressHandler(DocumentSharingController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(int currentPage, int totalPages) {
        com.pspdfkit.utils.PdfLog.d("PSPDFKit.Sharing", "Processed page " + currentPage + " of " + totalPages);
    }
}
