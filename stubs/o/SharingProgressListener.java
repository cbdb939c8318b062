package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the sharing
 * controller's member told how far the shared document's processing has got.
 */
public interface SharingProgressListener {
    void onSharingProgress(DocumentProcessor.Progress progress);
}
