package app;

/**
 * A DASH media source as DashManifestRunnable reaches it: processing its manifest, with or
 * without scheduling the next refresh. ExoPlayer's DashMediaSource keeps that step private.
 */
public interface DashMediaSource {
    void processManifest(boolean scheduleRefresh);
}
