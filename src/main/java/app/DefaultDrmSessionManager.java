package app;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A DRM session manager as SessionReleaser reaches it: the sessions acquired ahead of playback,
 * each released once. ExoPlayer keeps these references private.
 */
public class DefaultDrmSessionManager {
    public final Set<PreacquiredSessionReference> preacquiredSessionReferences = new HashSet<>();

    /**
     * One session acquired ahead of playback: the session, its acquirer's dispatcher and whether
     * it was released.
     */
    public static class PreacquiredSessionReference {
        public final DefaultDrmSessionManager manager;
        public final DrmSessionEventListener.EventDispatcher eventDispatcher;
        public DrmSession session;
        public boolean isReleased;

        public PreacquiredSessionReference(DefaultDrmSessionManager manager, DrmSessionEventListener.EventDispatcher eventDispatcher) {
            this.manager = manager;
            this.eventDispatcher = eventDispatcher;
        }
    }
}
