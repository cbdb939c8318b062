package o;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: an Instant
 * download's progress (com.pspdfkit.framework.DownloadProgressObserver), in percent, and whether
 * the download has ended.
 */
public final class includeNumber {
    public final int progress;
    public final boolean isInFinalState;

    public includeNumber(int progress, boolean isInFinalState) {
        this.progress = progress;
        this.isInFinalState = isInFinalState;
    }
}
