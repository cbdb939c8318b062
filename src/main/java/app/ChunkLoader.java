/*
 * Loads one media chunk through a ChunkExtractor and can be resumed. load() opens the data source
 * at the byte offset reached so far and feeds the extractor until it reports the end of input or
 * sees a cancelLoad(). It then records the new offset and closes the source in a finally block.
 * The extractor is set up only on the first load, before any bytes have been read, against the
 * output attached to the base chunk. isLoadCompleted() turns true only after a load that finished
 * without cancellation.
 */
package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunk;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ChunkLoader extends BaseMediaChunk {
    /**
     * Set at the end of load() and read only through isLoadCompleted().
     */
    private boolean loadCompleted;
    /**
     * Bytes already consumed, counted from dataSpec.position; zero means no load has started yet,
     * which triggers extractor setup.
     */
    private long nextLoadPosition;

    /**
     * Volatile so that a cancelLoad() from another thread is seen by the read loop.
     */
    private volatile boolean cancelled;
    private final int trackType;
    private final ChunkExtractor extractor;
    private final long sampleOffsetUs;

    public ChunkLoader(DataSource rangeReader,
                       DataSpec range, Format format, int selectionReason,
                       Object selectionData, long startTimeUs, long endTimeUs, long clippedStartTimeUs,
                       long clippedEndTimeUs, long chunkIndex,
                       int trackType, long sampleOffsetUs, ChunkExtractor sampleParser) {
        super(rangeReader, range, format, selectionReason, selectionData, startTimeUs, endTimeUs, clippedStartTimeUs,
                clippedEndTimeUs, chunkIndex);
        this.trackType = trackType;
        this.sampleOffsetUs = sampleOffsetUs;
        this.extractor = sampleParser;
    }

    @Override
    public final long getNextChunkIndex() {
        return chunkIndex + trackType;
    }


    @Override
    public final boolean isLoadCompleted() {
        return this.loadCompleted;
    }


    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }


    @Override
    public final void load() throws IOException {
        // Only the first call sets up the extractor; a resumed load keeps the extractor state from
        // the earlier call.
        if (this.nextLoadPosition == 0L) {
            BaseMediaChunkOutput currentOutput = getOutput();
            // The output must be attached before loading, since the extractor is initialised to
            // write its samples into it.
            if (currentOutput == null) {
                throw new IllegalStateException();
            }

            BaseMediaChunkOutput chunkOutput = currentOutput;
            chunkOutput.setSampleOffsetUs(this.sampleOffsetUs);
            // -9223372036854775807L marks an unset time and is passed on unchanged
            long startTime = this.clippedStartTimeUs;
            if (startTime == -9223372036854775807L) {
                startTime = -9223372036854775807L;
            } else {
                // Times are moved into the extractor's timeline by removing the sample offset,
                // e.g. a clipped start of 5,000,000 us with an offset of 1,000,000 us gives
                // 4,000,000 us.
                startTime -= this.sampleOffsetUs;
            }

            long endTime = this.clippedEndTimeUs;
            if (endTime == -9223372036854775807L) {
                endTime = -9223372036854775807L;
            } else {
                endTime -= this.sampleOffsetUs;
            }

            this.extractor.init(chunkOutput, startTime, endTime);
        }

        try {
            DataSpec range = this.dataSpec;
            long position = this.nextLoadPosition;
            long length = range.length;
            // A length of -1 means unbounded and stays so; otherwise the remaining length shrinks,
            // e.g. length 1000 with 400 bytes already read asks for 600 bytes starting 400 bytes
            // in.
            if (length != -1L) {
                length -= position;
            }

            range = range.subrange(position, length);
            // The input counts positions from the subrange's absolute position, so getPosition()
            // minus dataSpec.position later gives the total bytes consumed.
            ExtractorInput input = new DefaultExtractorInput(this.dataSource,
                    range.position, this.dataSource.open(range));

            try {
                while (true) {
                    // Checked before each read, so a cancel takes effect between extractor reads.
                    if (this.cancelled) {
                        break;
                    }

                    if (!this.extractor.read(input)) {
                        break;
                    }
                }
            } finally {
                // Stored even when a read throws, so the next load() resumes from the last byte
                // consumed instead of starting over.
                this.nextLoadPosition = input.getPosition() - this.dataSpec.position;
            }

        } finally {
            DataSource rangeReader = this.dataSource;
            if (rangeReader != null) {
                try {
                    rangeReader.close();
                } catch (IOException ioe) {
                    // failures while closing are ignored
                }
            }
        }
        // Reached only when reading did not throw; a cancelled load leaves the flag false.
        this.loadCompleted = !this.cancelled;
    }
}
