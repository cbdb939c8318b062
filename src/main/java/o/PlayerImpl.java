package o;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's side of playback: the state it shows, the playback thread's unacknowledged
 * operations and the pending discontinuity, and the timelines of its sources.
 */
public class PlayerImpl {
    public final List<SourceSnapshot> sourceSnapshots = new ArrayList<>();
    public final MediaTimeline.Period period = new MediaTimeline.Period();
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public int pendingAcks;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingChangeReason;
    public int maskingIndex = -1;
    public long maskingPositionMs;

    /**
     * Takes the new state as the one the player shows.
     */
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int changeReasonSource, int changeReason, boolean seekProcessed,
            boolean positionChanged, int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason) {
        this.playbackInfo = playbackInfo;
    }

    /**
     * One source of the playlist and its current timeline.
     */
    public static class SourceSnapshot {
        public MediaTimeline timeline;
    }
}
