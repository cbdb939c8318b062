package o;

/**
 * A subtitle cue and the line it is shown on; -Float.MAX_VALUE marks a line that is not set.
 */
public class SubtitleCue {
    public final float line;
    public final int lineType;

    public SubtitleCue(float line, int lineType) {
        this.line = line;
        this.lineType = lineType;
    }

    /**
     * Builds a copy of a cue with another line.
     */
    public static final class Builder {
        public float line;
        public int lineType;

        public Builder(SubtitleCue cue, byte unused) {
            this.line = cue.line;
            this.lineType = cue.lineType;
        }

        public SubtitleCue build() {
            return new SubtitleCue(line, lineType);
        }
    }
}
