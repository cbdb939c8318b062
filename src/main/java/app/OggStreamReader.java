/*
 * Base reader for one logical Ogg stream inside an extractor. init binds the outputs and resets.
 * readHeaders feeds packets to the subclass until one is not a header. readPayload then lets the
 * page seeker request a byte position, publishes the seek map once, and turns each later packet
 * into a sample. Sample times come from a running granule total scaled by sampleRate. Subclasses
 * decode the codec: readHeaders(ByteParser, ...) fills setupData, and preparePayload gives each
 * packet's granule count.
 */
package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;

abstract class OggStreamReader {
    /**
     * Set to 0 by a full reset, 1 by a partial reset, 2 when a seek starts, and 3 when input runs
     * out.
     */
    int state;
    /**
     * Bytes of the last packet seen by readHeaders. A positive value means that packet is still
     * buffered and readPayload must consume it before reading more.
     */
    private long lengthOfReadPacket;
    final OggPacketBuffer oggPacket = new OggPacketBuffer();
    StreamSetupData setupData = new StreamSetupData();
    SampleOutput trackOutput;
    /**
     * Sum of payload sizes from preparePayload, used as the sample clock.
     */
    private long currentGranule;
    private boolean seekMapSet;
    boolean formatSet;
    OggPageSeeker oggSeeker;
    long payloadStartPosition;
    int sampleRate;
    private ExtractorOutput extractorOutput;
    /**
     * Granule a seek is aiming for. At -1 any packet with a non-negative size reaches it.
     */
    private long targetGranule;

    public OggStreamReader() {
    }

    final void init(ExtractorOutput output, SampleOutput trackOutput) {
        this.extractorOutput = output;
        this.trackOutput = trackOutput;
        this.reset(true);
    }

    /**
     * With headerData, drops setup data and returns to state 0 so headers are read again.
     * Otherwise keeps them and goes to state 1.
     */
    protected void reset(boolean headerData) {
        if (headerData) {
            this.setupData = new StreamSetupData();
            this.payloadStartPosition = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }

        this.targetGranule = -1L;
        this.currentGranule = 0L;
    }

    final void seek(long position, long timeUs) {
        OggPacketBuffer packet = this.oggPacket;
        // Clears the parsed page header and packet buffer so no packet cut off by the seek
        // survives.
        packet.pageHeader.type = 0;
        packet.pageHeader.granulePosition = 0L;
        packet.pageHeader.pageSegmentCount = 0;
        packet.pageHeader.headerSize = 0;
        packet.pageHeader.bodySize = 0;
        packet.packetArray.data = packet.packetArray.data.length < 0 ? new byte[0] : packet.packetArray.data;
        packet.packetArray.limit = 0;
        packet.packetArray.position = 0;
        packet.currentSegmentIndex = -1;
        packet.populated = false;
        // A seek to the start re-reads headers only while no seek map has been published. While
        // headers are still being read (state 0), a seek elsewhere changes nothing.
        if (position == 0L) {
            this.reset(!this.seekMapSet);
        } else if (this.state != 0) {
            // Convert the target time in microseconds to a granule position.
            this.targetGranule = this.sampleRate * timeUs / 1000000L;
            // For example, 48000 Hz and 2,500,000 us give 48000 * 2500000 / 1000000 = 120000.
            // Multiplying before dividing keeps whole-sample precision.
            this.oggSeeker.startSeek(this.targetGranule);
            this.state = 2;
        }

    }

    @EnsuresNonNullIf(
            expression = {"setupData.format"},
            result = true
    )
    final boolean readHeaders(ExtractorInput input) throws IOException {
        // Stops at the first packet the subclass rejects as a header and returns true with that
        // packet still buffered. Running out of input sets state 3 and returns false.
        while(this.oggPacket.populate(input)) {
            this.lengthOfReadPacket = input.getPosition() - this.payloadStartPosition;
            if (!this.readHeaders(this.oggPacket.packetArray, this.payloadStartPosition, this.setupData)) {
                return true;
            }

            // Advances only past consumed header packets, so it ends at the start of the first
            // payload packet.
            this.payloadStartPosition = input.getPosition();
        }

        this.state = 3;
        return false;
    }

    @RequiresNonNull({"trackOutput", "oggSeeker", "extractorOutput"})
    final int readPayload(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        long seekResult = this.oggSeeker.read(input);
        // A non-negative result is a byte position to jump to, and returning 1 asks the caller to
        // seek there.
        if (seekResult >= 0L) {
            seekPosition.position = seekResult;
            return 1;
        } else {
            // Values below -1 carry the granule reached by the finished seek.
            if (seekResult < -1L) {
                // For example, -5002 decodes as -(-5002 + 2) = 5000. A result of -1 means no seek
                // finished and leaves the granule alone.
                this.onSeekEnd(-(seekResult + 2L));
            }

            // Published once. A seeker that cannot make a map is treated as an illegal state.
            if (!this.seekMapSet) {
                SeekMap seekMap = this.oggSeeker.createSeekMap();
                if (seekMap == null) {
                    throw new IllegalStateException();
                }

                this.extractorOutput.seekMap(seekMap);
                this.seekMapSet = true;
            }

            // A packet left by readHeaders is used first. Otherwise the next one is read, and end
            // of input sets state 3 and returns -1.
            if (this.lengthOfReadPacket <= 0L && !this.oggPacket.populate(input)) {
                this.state = 3;
                return -1;
            } else {
                this.lengthOfReadPacket = 0L;
                ByteParser packetArray = this.oggPacket.packetArray;
                long payloadSize = this.preparePayload(packetArray);
                // Emits only once the packet reaches the seek target. The time uses the granule
                // before this packet, so granule 96000 at 48000 Hz gives 2,000,000 us.
                if (payloadSize >= 0L && this.currentGranule + payloadSize >= this.targetGranule) {
                    long timeUs = this.currentGranule * 1000000L / (long)this.sampleRate;
                    this.trackOutput.sampleData(packetArray, packetArray.limit);
                    this.trackOutput.sampleMetadata(timeUs, 1, packetArray.limit, 0, null);
                    // Clearing the target makes every later packet with a non-negative size emit.
                    this.targetGranule = -1L;
                }

                this.currentGranule += payloadSize;
                return 0;
            }
        }
    }

    /**
     * Hook for subclasses; by default only moves the granule clock to the granule the seek
     * reached.
     */
    protected void onSeekEnd(long currentGranule) {
        this.currentGranule = currentGranule;
    }

    /**
     * Returns the packet's length in granules, which is added to currentGranule. A negative value
     * suppresses the sample.
     */
    protected abstract long preparePayload(ByteParser packet);

    @EnsuresNonNullIf(
            expression = {"#3.format"},
            result = false
    )
    protected abstract boolean readHeaders(ByteParser packet, long position, StreamSetupData setupData) throws IOException;

    /**
     * Seeker for streams without seeking: read never requests a position, startSeek does nothing,
     * and the map is unseekable.
     */
    static final class UnseekableOggSeeker implements OggPageSeeker {
        private UnseekableOggSeeker() {
        }

        @Override
        public final SeekMap createSeekMap() {
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public final long read(ExtractorInput input) {
            return -1L;
        }

        @Override
        public final void startSeek(long targetGranule) {
        }

        UnseekableOggSeeker(byte unused) {
            this();
        }
    }

    /**
     * Filled by the subclass while headers are read: the stream's Format and, optionally, its page
     * seeker.
     */
    static final class StreamSetupData {
        OggPageSeeker oggSeeker;
        Format format;

        StreamSetupData() {
        }
    }
}
