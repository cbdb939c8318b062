package o;

import com.google.android.exoplayer2.Format;

public abstract class ClippedChunk extends BaseChunk {
    public final long clippedEndUs;
    public final long clippedStartUs;
    /**
     * offsets and output start null; the constructor does not set them.
     */
    public int[] offsets;
    ChunkOutput output;

    /**
     * Clipped bounds are stored as given, unchecked against startUs and endUs.
     */
    public ClippedChunk(ChunkDataSource dataSource, ChunkDataSpec dataSpec, Format format, int reason, Object data, long startUs, long endUs, long clippedStartUs, long clippedEndUs, long chunkIndex) {
        super(dataSource, dataSpec, format, reason, data, startUs, endUs, chunkIndex);
        this.clippedStartUs = clippedStartUs;
        this.clippedEndUs = clippedEndUs;
    }
}
