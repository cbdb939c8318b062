package app;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A DRM session manager as SessionReleaser reaches it: the sessions acquired ahead of playback,
 * each released once. ExoPlayer keeps these references private.
 */
public class DefaultDrmSessionManager {
    public final Set<IconCompatParcelizer> AudioAttributesImplBaseParcelizer = new HashSet<>();

    /**
     * One session acquired ahead of playback: the session, its acquirer's dispatcher and whether
     * it was released.
     */
    public static class IconCompatParcelizer {
        public final DefaultDrmSessionManager this$0;
        public final DrmSessionEventListener.EventDispatcher RemoteActionCompatParcelizer;
        public DrmSession write;
        public boolean AudioAttributesCompatParcelizer;

        public IconCompatParcelizer(DefaultDrmSessionManager manager, DrmSessionEventListener.EventDispatcher eventDispatcher) {
            this.this$0 = manager;
            this.RemoteActionCompatParcelizer = eventDispatcher;
        }
    }
}
