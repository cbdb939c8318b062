/*
 * Immutable holder for one media chunk: its type, track type, ExoPlayer Format, track selection
 * reason, an arbitrary data payload, and its start and end times in microseconds, all set once by
 * the constructor.
 */
package o;

import com.google.android.exoplayer2.Format;

public final class ChunkInfo
{
    public final long endTimeUs;
    public final Format format;
    public final Object data;
    public final long startTimeUs;
    public final int trackSelectionReason;
    public final int trackType;
    public final int type;
    
    public ChunkInfo(final int type, final int trackType, final Format format, final int trackSelectionReason, final Object data, final long startTimeUs, final long endTimeUs) {
        this.type = type;
        this.trackType = trackType;
        this.format = format;
        this.trackSelectionReason = trackSelectionReason;
        this.data = data;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
