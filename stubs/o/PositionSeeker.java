package o;

/**
 * Stand-in for ExoPlayer's MP3 seeker (a seek map that also maps positions to times), as o/TableSeekMap implements it; its points are app.SeekIndex's.
 */
import app.SeekIndex;

public interface PositionSeeker {
    boolean isSeekable();

    SeekIndex.SeekPositions getSeekPoints(long timeUs);

    long getTimeUs(long position);

    long getDurationUs();

    long getDataEndPosition();
}
