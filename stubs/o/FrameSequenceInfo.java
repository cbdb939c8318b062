package o;

/**
 * Stand-in: the frame rate and frame count that o/MicrosToFrameMapper reads.
 */
public class FrameSequenceInfo {
    public int frameRate;
    public int frameCount;
}
