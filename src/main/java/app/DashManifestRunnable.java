/*
 * When run, reprocesses the wrapped DASH media source's manifest, passing false.
 */
package app;

public final class DashManifestRunnable implements Runnable {
    private DashMediaSource mediaSource;

    @Override // java.lang.Runnable
    public final void run() {
        this.mediaSource.processManifest(false);
    }

    public DashManifestRunnable(DashMediaSource dashMediaSource) {
        this.mediaSource = dashMediaSource;
    }
}
