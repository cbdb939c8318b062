/*
 * Forwards each progress report to the listener given at construction, passing the listener call
 * as a runnable to b.q().a instead of calling it directly.
 */
package o;

import com.pspdfkit.framework.b;

public final class SharingProgressForwarder implements SharingTask.ProgressCallback {
    private SharingProgressListener listener;

    @Override
    public final void onProgress(final DocumentProcessor.Progress progress) {
        final SharingProgressListener progressListener = this.listener;
        b.q().a(() -> progressListener.onSharingProgress(progress));
    }

    public SharingProgressForwarder(SharingProgressListener listener) {
        this.listener = listener;
    }
}
