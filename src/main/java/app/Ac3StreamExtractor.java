/*
 * Feeds a raw AC-3 stream, in chunks of at most 2786 bytes, to an Ac3StreamReader that writes
 * samples to a single track. init must run first: it registers the track, gives the reader its
 * output and format id, and declares the stream unseekable. Each read fills the shared buffer,
 * resets its position and limit, and hands it to the reader. seek clears the reader's parse fields
 * and the timestamp flag. sniff accepts the input when, after any leading ID3 tags, four sync
 * frames follow one another within a bounded scan.
 */
package app;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

public final class Ac3StreamExtractor implements StreamExtractor {
    /**
     * Parses the bytes each read passes in; init sets its output and format id, and seek resets
     * its fields directly.
     */
    private final Ac3StreamReader sampleQueue = new Ac3StreamReader();
    /**
     * Reused for every read, so each read overwrites the previous chunk; its capacity is also the
     * most one read asks for.
     */
    private final ByteParser buffer = new ByteParser(2786);
    /**
     * False after construction and after seek; the next read then restarts the reader's timestamps
     * at zero.
     */
    private boolean headerWritten;

    public Ac3StreamExtractor() {
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        Ac3StreamReader reader = this.sampleQueue;
        // Generates one id; the checks below throw if ids are read before generateNewId has run.
        PayloadReader.TrackIdGenerator trackIdGenerator = new PayloadReader.TrackIdGenerator(0, 1);
        trackIdGenerator.generateNewId();
        if (trackIdGenerator.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        reader.trackFormatId = trackIdGenerator.formatId;
        if (trackIdGenerator.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        reader.output = extractorOutput.track(trackIdGenerator.trackId, 1);
        extractorOutput.endTracks();
        // No seek points are offered, and the duration is left as ExoPlayer's unset time value.
        extractorOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // Fewer bytes than asked for may come back; a return of -1 marks end of input and is
        // passed on unchanged.
        int bytesRead = input.read(this.buffer.data, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }
        ByteParser packet = this.buffer;
        boolean valid = false;
        if (packet.limit >= 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException();
        }
        // Rewinds, then sets the limit to the bytes actually read, so the reader sees only this
        // chunk: 1000 bytes read gives position 0 and limit 1000.
        packet.position = 0;
        ByteParser target = this.buffer;
        if (bytesRead < 0 || bytesRead > target.data.length) {
            valid = false;
        }
        if (!valid) {
            throw new IllegalArgumentException();
        }
        target.limit = bytesRead;
        if (!this.headerWritten) {
            this.sampleQueue.timeUs = 0;
            this.headerWritten = true;
        }
        // Returning 0 asks the caller to call read again.
        this.sampleQueue.consume(this.buffer);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.headerWritten = false;
        Ac3StreamReader reader = this.sampleQueue;
        // Resets the reader's state, byte count and sync flag so bytes from before the seek do not
        // carry into the next consume.
        reader.state = 0;
        reader.bytesRead = 0;
        reader.lastByteWasSync = false;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        boolean valid;
        // Ten bytes hold an ID3 tag header and also the 6-byte frame header peeked further down.
        ByteParser scratch = new ByteParser(10);
        int startPosition = 0;
        while (true) {
            input.peekFully(scratch.data, 0, 10);
            boolean inRange = true;
            if (scratch.limit >= 0) {
                valid = true;
            } else {
                valid = false;
            }
            if (!valid) {
                throw new IllegalArgumentException();
            }
            scratch.position = 0;
            // 4801587 is the "ID3" tag header; skip the whole tag
            if (scratch.readUnsignedInt24() == 4801587) {
                int skipPosition = scratch.position + 3;
                if (skipPosition < 0 || skipPosition > scratch.limit) {
                    inRange = false;
                }
                if (!inRange) {
                    throw new IllegalArgumentException();
                }
                scratch.position = skipPosition;
                // The tag size excludes the 10 header bytes already peeked, so startPosition grows
                // by tagSize + 10 while the peek only moves tagSize further; the loop then checks
                // for another tag.
                int tagSize = scratch.readSynchsafeInt();
                startPosition += tagSize + 10;
                input.advancePeekPosition(tagSize);
            } else {
                // Restarts peeking at the first byte after all ID3 tags.
                input.resetPeekPosition();
                input.advancePeekPosition(startPosition);
                int validFramesCount = 0;
                int headerPosition = startPosition;
                while (true) {
                    input.peekFully(scratch.data, 0, 6);
                    valid = scratch.limit >= 0;
                    if (!valid) {
                        throw new IllegalArgumentException();
                    }
                    scratch.position = 0;
                    // 2935 is the AC-3 sync word 0x0B77
                    if (scratch.readUnsignedShort() == 2935) {
                        validFramesCount++;
                        // Four sync frames in a row, each found exactly where the previous one
                        // ended, accept the stream.
                        if (validFramesCount >= 4) {
                            return true;
                        }
                        byte[] frameHeader = scratch.data;
                        int frameSize;
                        if (frameHeader.length < 6) {
                            frameSize = -1;
                        } else {
                            // When the 5-bit field at the top of byte 5 exceeds 10, the size is an
                            // 11-bit field across bytes 2 and 3 counted in 2-byte words, so 0x00
                            // and 0xFF give (255 + 1) * 2 = 512 bytes; otherwise Ac3Frames derives
                            // it from the top two and low six bits of byte 4.
                            if (((frameHeader[5] & 248) >> 3 > 10 ? 1 : 0) != 0) {
                                frameSize = (((frameHeader[2] & 7) << 8 | (frameHeader[3] & 255)) + 1) << 1;
                            } else {
                                frameSize = Ac3Frames.getFrameSize((frameHeader[4] & 192) >> 6, frameHeader[4] & 63);
                            }
                        }
                        if (frameSize == -1) {
                            return false;
                        }
                        // The 6 header bytes are already peeked, so skipping frameSize - 6 lands
                        // where the next sync word should be.
                        input.advancePeekPosition(frameSize - 6);
                    } else {
                        // On a mismatch the search restarts one byte further on with the count
                        // cleared, and gives up once 8192 offsets past the tags have been tried.
                        input.resetPeekPosition();
                        headerPosition++;
                        if (headerPosition - startPosition >= 8192) {
                            return false;
                        }
                        input.advancePeekPosition(headerPosition);
                        validFramesCount = 0;
                    }
                }
            }
        }
    }
}
