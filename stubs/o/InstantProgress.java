package o;

/**
 * Stand-in for the PDF library's internals (not served): an Instant
 * download's progress (com.pspdfkit.framework.DownloadProgressObserver), in percent, and whether
 * the download has ended.
 */
public final class InstantProgress {
    public final int progress;
    public final boolean isInFinalState;

    public InstantProgress(int progress, boolean isInFinalState) {
        this.progress = progress;
        this.isInFinalState = isInFinalState;
    }
}
