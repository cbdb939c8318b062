package o;

public final class MicrosToFrameMapper implements FrameTimeline.TimeToFrameMapper {
    private FrameSequenceInfo source;

    // Maps a time in microseconds to a frame index clamped to [0, frameCount - 1].
    @Override
    public long mapTimeToFrame(long timeUs) {
        // Multiplies before dividing to keep sub-second precision. E.g. 30 fps at 1,500,000 µs
        // gives frame 45.
        return Math.max(0, Math.min(source.frameRate * timeUs / 1000000L, source.frameCount - 1L));
    }

    public MicrosToFrameMapper(FrameSequenceInfo source) {
        this.source = source;
    }
}
