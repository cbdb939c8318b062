package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A media chunk of an HLS playlist (app.PlaylistChunkSource): a whole segment (part index -1) or one
 * of its parts, and whether its load completed.
 */
abstract class PlaylistMediaChunk extends MediaChunk {
    final int partIndex;
    boolean loadCompleted;

    PlaylistMediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int selectionReason, Object selectionData,
                       long startTimeUs, long endTimeUs, long chunkIndex, int partIndex) {
        super(dataSource, dataSpec, trackFormat, selectionReason, selectionData, startTimeUs, endTimeUs, chunkIndex);
        this.partIndex = partIndex;
    }

    @Override
    public final boolean isLoadCompleted() {
        return loadCompleted;
    }
}
