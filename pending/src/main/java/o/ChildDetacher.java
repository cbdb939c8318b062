package o;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * A SegmentSource that can also detach a child by segment index and be moved to a new SourceState.
 */
public interface ChildDetacher extends SegmentSource {

    interface Factory {
        /**
         * Builds one ChildDetacher per call from the given manifest, ad settings and listeners.
         */
        ChildDetacher create(ErrorLogger logger,
                             SourceManifest representation, int offsetMs, int[] adGroupTimesMs,
                             SourceState state, int maxAdLoadErrorCount,
                             long eventId, boolean predictiveAdLoadingEnabled, List<Format> adTagFormats,
                             DataChangeNotifier.Listener dataChangeListener, PlayerEventListener playerEventListener);
    }

    void detachChild(SourceManifest representation, int segmentIndex);

    void setState(SourceState newState);
}
