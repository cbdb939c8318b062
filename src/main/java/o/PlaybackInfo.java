package o;

/**
 * A player's playback state: its timeline, the playing period and the position in it (in
 * microseconds), as requested and as reached. PlaybackListener.onAudioUnderrun receives it too.
 */
public class PlaybackInfo {
    public MediaTimeline timeline;
    public PeriodSource.PeriodKey periodId;
    public long requestedPositionUs;
    public long positionUs;
}
