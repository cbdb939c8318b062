package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a running share,
 * which reports the progress of processing the shared document.
 */
public final class SharingTask {
    private SharingTask() {
    }

    public interface ProgressCallback {
        void onProgress(DocumentProcessor.Progress progress);
    }
}
