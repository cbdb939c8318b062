package o;

/**
 * A cue with the times it starts and ends at.
 */
public class TimedCue {
    public final SubtitleCue cue;
    public final long startTime;
    public final long endTime;

    public TimedCue(SubtitleCue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
