package o;

/**
 * Stand-in: the frame timeline whose time-to-frame mapper o/MicrosToFrameMapper implements.
 */
public final class FrameTimeline {
    private FrameTimeline() {
    }

    public interface TimeToFrameMapper {
        long mapTimeToFrame(long timeUs);
    }
}
