package app;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.DataChunk;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A chunk of key data (app.PlaylistChunkSource's encryption keys), loaded into a byte array and
 * handed to consume.
 */
abstract class DataLoadChunk extends DataChunk {
    DataLoadChunk(DataSource dataSource, LoadSpec loadSpec, Format format, int selectionReason, Object selectionData, byte[] scratchSpace) {
        super(dataSource, loadSpec.toDataSpec(), C.DATA_TYPE_DRM, format, selectionReason, selectionData, scratchSpace);
    }
}
