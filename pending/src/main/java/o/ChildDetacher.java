package o;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

import java.util.List;

/**
 * A ChunkSource that can also detach a child by segment index and be moved to a new ExoTrackSelection.
 */
public interface ChildDetacher extends ChunkSource {

    interface Factory {
        /**
         * Builds one ChildDetacher per call from the given manifest, ad settings and listeners.
         */
        ChildDetacher create(LoaderErrorThrower logger,
                             DashManifest representation, int offsetMs, int[] adGroupTimesMs,
                             ExoTrackSelection state, int maxAdLoadErrorCount,
                             long eventId, boolean predictiveAdLoadingEnabled, List<Format> adTagFormats,
                             PlayerEmsgHandler.PlayerTrackEmsgHandler dataChangeListener, PlayerEventListener playerEventListener);
    }

    void detachChild(DashManifest representation, int segmentIndex);

    void setState(ExoTrackSelection newState);
}
