/*
 * Parses an FLV stream for the ExoPlayer extractor pipeline. sniff checks the header; read runs a
 * state machine that reads the file header, skips padding and previous-tag sizes, reads each
 * 11-byte tag header, then routes the tag body. Audio tags (type 8) and video tags (type 9) go to
 * their readers, script tags (type 18) feed timeTracker, and others are skipped. init must supply
 * the output before read, and seek only resets state and timestamp bookkeeping.
 */
package o;

import app.StreamExtractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.IndexSeekMap;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

public final class PacketExtractor implements StreamExtractor {
    /**
     * Holds one tag header: type, 24-bit size, 24-bit timestamp, extended timestamp byte and
     * 24-bit stream id.
     */
    private final ParsableBuffer packetBuffer = new ParsableBuffer(11);
    private final ParsableBuffer tinyBuffer = new ParsableBuffer(4);
    private final ParsableBuffer headerBuffer = new ParsableBuffer(9);
    private final ParsableBuffer payloadBuffer = new ParsableBuffer();
    /**
     * Collects duration and keyframe index from the script tag; its durationUs decides how
     * timestamps are offset.
     */
    private final ScriptTagReader timeTracker = new ScriptTagReader();
    /**
     * Current tag timestamp in microseconds.
     */
    private long timeBase;
    /**
     * Bytes state 2 skips before the next tag header.
     */
    private int skipCount;
    /**
     * Added to timeBase once timestampSet: either 0 or minus the first consumed timestamp.
     */
    private long timeOffset;
    private int packetType;
    private int payloadLength;
    private boolean timestampSet;
    /**
     * True once a seek map has gone to the output; later script tags are then skipped.
     */
    private boolean formatSent;
    private ExtractorOutput output;
    private AudioTagReader primaryTrack;
    private VideoTagReader secondaryTrack;
    /**
     * States: 1 file header, 2 skip, 3 tag header, 4 tag body.
     */
    private int parseState = 1;

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        boolean matches = true;
        input.peekFully(this.tinyBuffer.data, 0, 3);
        ParsableBuffer signature = this.tinyBuffer;
        boolean signatureReadable = signature.limit >= 0;
        if (!signatureReadable) {
            throw new IllegalArgumentException();
        }
        signature.position = 0;
        // 0x464C56, the bytes "FLV"
        if (this.tinyBuffer.readUnsignedInt24() != 4607062) {
            return false;
        }
        // Each peekFully continues after the previous one, so this reads bytes 3 and 4 and the
        // next peek reads bytes 5 to 8.
        input.peekFully(this.tinyBuffer.data, 0, 2);
        ParsableBuffer flags = this.tinyBuffer;
        boolean flagsReadable = flags.limit >= 0;
        if (!flagsReadable) {
            throw new IllegalArgumentException();
        }
        flags.position = 0;
        // Mask 250 tests the flags byte only: every bit except audio (4) and video (1) must be
        // clear, and the version byte is masked out.
        if ((this.tinyBuffer.readUnsignedShort() & 250) != 0) {
            return false;
        }
        input.peekFully(this.tinyBuffer.data, 0, 4);
        ParsableBuffer offset = this.tinyBuffer;
        boolean offsetReadable = offset.limit >= 0;
        if (!offsetReadable) {
            throw new IllegalArgumentException();
        }
        offset.position = 0;
        int dataOffset = this.tinyBuffer.readInt();
        // Restarts peeking from the input start so the data offset is taken as absolute.
        input.resetPeekPosition();
        input.advancePeekPosition(dataOffset);
        input.peekFully(this.tinyBuffer.data, 0, 4);
        ParsableBuffer tagSize = this.tinyBuffer;
        boolean tagSizeReadable = tagSize.limit >= 0;
        if (!tagSizeReadable) {
            throw new IllegalArgumentException();
        }
        tagSize.position = 0;
        if (this.tinyBuffer.readInt() != 0) {
            matches = false;
        }
        return matches;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position 0 restarts at the file header and clears timestamp bookkeeping; any other
        // position is taken as the start of a tag header.
        if (position == 0) {
            this.parseState = 1;
            this.timestampSet = false;
        } else {
            this.parseState = 3;
        }
        this.skipCount = 0;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder position) throws IOException {
        boolean success;
        if (this.output != null) {
            while (true) {
                switch (this.parseState) {
                    case 1:
                        success = true;
                        // Passing true lets a clean end of input return false instead of throwing.
                        if (input.readFully(this.headerBuffer.data, 0, 9, success)) {
                            ParsableBuffer header = this.headerBuffer;
                            boolean headerReadable = header.limit >= 0;
                            if (!headerReadable) {
                                throw new IllegalArgumentException();
                            }
                            header.position = 0;
                            ParsableBuffer headerSkip = this.headerBuffer;
                            int flagsPosition = headerSkip.position + 4;
                            boolean flagsPositionValid = flagsPosition >= 0 && flagsPosition <= headerSkip.limit;
                            if (!flagsPositionValid) {
                                throw new IllegalArgumentException();
                            }
                            headerSkip.position = flagsPosition;
                            ParsableBuffer headerFlags = this.headerBuffer;
                            int flags = headerFlags.data[headerFlags.position++] & 255;
                            // Readers are created once, on track ids 8 and 9 with track types 1
                            // and 2.
                            boolean hasPrimary = (flags & 4) != 0;
                            boolean hasSecondary = (flags & 1) != 0;
                            if (hasPrimary && this.primaryTrack == null) {
                                this.primaryTrack = new AudioTagReader(this.output.track(8, 1));
                            }
                            if (hasSecondary && this.secondaryTrack == null) {
                                this.secondaryTrack = new VideoTagReader(this.output.track(9, 2));
                            }
                            this.output.endTracks();
                            // Covers header bytes past the 9 already read plus the 4-byte first
                            // previous-tag size; a data offset of 9 gives 4.
                            this.skipCount = (this.headerBuffer.readInt() - 9) + 4;
                            this.parseState = 2;
                        } else {
                            success = false;
                        }
                        if (!success) {
                            return -1;
                        }
                    case 2:
                        input.skipFully(this.skipCount);
                        this.skipCount = 0;
                        this.parseState = 3;
                    case 3:
                        success = true;
                        if (input.readFully(this.packetBuffer.data, 0, 11, success)) {
                            ParsableBuffer tag = this.packetBuffer;
                            boolean tagReadable = tag.limit >= 0;
                            if (!tagReadable) {
                                throw new IllegalArgumentException();
                            }
                            tag.position = 0;
                            ParsableBuffer tagType = this.packetBuffer;
                            this.packetType = tagType.data[tagType.position] & 255;
                            tagType.position++;
                            this.payloadLength = this.packetBuffer.readUnsignedInt24();
                            this.timeBase = this.packetBuffer.readUnsignedInt24();
                            ParsableBuffer tagTimestamp = this.packetBuffer;
                            // The extended byte supplies bits 24 to 31 of the millisecond
                            // timestamp, which is then turned into microseconds, e.g. 100 ms
                            // becomes 100000.
                            this.timeBase |= (tagTimestamp.data[tagTimestamp.position] & 255) << 24;
                            tagTimestamp.position++;
                            this.timeBase *= 1000;
                            ParsableBuffer tagSkip = this.packetBuffer;
                            int streamIdEnd = tagSkip.position + 3;
                            boolean streamIdEndValid = streamIdEnd >= 0 && streamIdEnd <= tagSkip.limit;
                            if (!streamIdEndValid) {
                                throw new IllegalArgumentException();
                            }
                            tagSkip.position = streamIdEnd;
                            this.parseState = 4;
                        } else {
                            success = false;
                        }
                        if (!success) {
                            return -1;
                        }
                    case 4:
                        // -9223372036854775807L marks an unknown duration
                        long timeUs;
                        // Before the first consumed tag the raw timestamp is used only when the
                        // script tag gave a duration.
                        if (this.timestampSet) {
                            timeUs = this.timeOffset + this.timeBase;
                        } else if (this.timeTracker.durationUs == -9223372036854775807L) {
                            timeUs = 0;
                        } else {
                            timeUs = this.timeBase;
                        }
                        boolean consumed;
                        boolean handled;
                        if (this.packetType == 8 && this.primaryTrack != null) {
                            // Audio or video arriving before a script tag with a duration fixes
                            // the stream as unseekable.
                            if (!this.formatSent) {
                                this.output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
                                this.formatSent = true;
                            }
                            consumed = this.primaryTrack.consume(readPayload(input), timeUs);
                            handled = true;
                        } else if (this.packetType == 9 && this.secondaryTrack != null) {
                            if (!this.formatSent) {
                                this.output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
                                this.formatSent = true;
                            }
                            consumed = this.secondaryTrack.consume(readPayload(input), timeUs);
                            handled = true;
                        } else if (this.packetType != 18 || this.formatSent) {
                            input.skipFully(this.payloadLength);
                            consumed = false;
                            handled = false;
                        } else {
                            consumed = this.timeTracker.consume(readPayload(input), timeUs);
                            long durationUs = this.timeTracker.durationUs;
                            // Only a known duration yields a seek map built from keyframe
                            // positions and times; otherwise a later script tag may still provide
                            // one.
                            if (durationUs != -9223372036854775807L) {
                                this.output.seekMap(new IndexSeekMap(this.timeTracker.keyframePositions, this.timeTracker.keyframeTimesUs, durationUs));
                                this.formatSent = true;
                            }
                            handled = true;
                        }
                        // Example without a known duration: the first consumed tag at 5000 ms sets
                        // timeOffset to -5000000, so a later tag at 5040 ms maps to 40000
                        // microseconds.
                        if (!this.timestampSet && consumed) {
                            this.timestampSet = true;
                            this.timeOffset = this.timeTracker.durationUs == -9223372036854775807L ? -this.timeBase : 0;
                        }
                        // Each tag body is followed by a 4-byte previous-tag size, skipped in
                        // state 2.
                        this.skipCount = 4;
                        this.parseState = 2;
                        if (handled) {
                            return 0;
                        }
                        break;
                    default:
                        throw new IllegalStateException();
                }
            }
        }
        // Reached only when init has not supplied an output.
        throw new IllegalStateException();
    }

    /**
     * Grows the shared buffer to the larger of double its capacity and the payload, e.g. capacity
     * 100 with a 150-byte payload becomes 200, then reads exactly the payload; the next call
     * overwrites it.
     */
    private ParsableBuffer readPayload(ExtractorInput input) throws IOException {
        if (this.payloadLength > this.payloadBuffer.data.length) {
            this.payloadBuffer.data = new byte[Math.max(this.payloadBuffer.data.length * 2, this.payloadLength)];
            this.payloadBuffer.limit = 0;
        } else {
            boolean limitValid = this.payloadBuffer.limit >= 0;
            if (!limitValid) {
                throw new IllegalArgumentException();
            }
        }
        this.payloadBuffer.position = 0;
        ParsableBuffer buffer = this.payloadBuffer;
        int length = this.payloadLength;
        boolean lengthValid = length >= 0 && length <= buffer.data.length;
        if (!lengthValid) {
            throw new IllegalArgumentException();
        }
        buffer.limit = length;
        input.readFully(this.payloadBuffer.data, 0, this.payloadLength);
        return this.payloadBuffer;
    }
}
