package app;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/**
 * A DRM session as SessionReleaser reaches it: released with the dispatcher of its acquirer.
 */
public interface DrmSession {
    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
}
