/*
 * Base for media chunks that carry clipped start and end times alongside the chunk's own time
 * span, plus offsets and an output that subclasses fill in.
 */
package o;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class ClippedChunk extends MediaChunk {
    /**
     * Both clipped bounds come straight from the constructor and are separate from startUs and
     * endUs, which go to the MediaChunk superclass.
     */
    public final long clippedEndUs;
    public final long clippedStartUs;
    public int[] offsets;
    BaseMediaChunkOutput output;

    public ClippedChunk(DataSource dataSource, DataSpec dataSpec, Format format, int reason, Object data, long startUs, long endUs, long clippedStartUs, long clippedEndUs, long chunkIndex) {
        super(dataSource, dataSpec, format, reason, data, startUs, endUs, chunkIndex);
        this.clippedStartUs = clippedStartUs;
        this.clippedEndUs = clippedEndUs;
    }
}
