/*
 * Splits an AC-4 elementary stream into samples, one per sync frame, and writes them to a single
 * track. A three-state machine in consume does the work: state 0 scans for the sync word, state 1
 * gathers the 16-byte header, and state 2 copies the rest of the frame. State, byte counts and the
 * sync flag persist between consume calls, so a frame may span packets. createTracks must run
 * before consume; packetStarted sets the timestamp that each completed frame then advances, and
 * seek clears all parse state.
 */
package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac4Util;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class Ac4StreamReader implements ElementaryStreamReader {
    /**
     * Backs both the bit reader and the byte view, so header bytes copied through headerBuffer are
     * what writeHeader parses.
     */
    private final ParsableBitArray headerBits = new ParsableBitArray(new byte[16]);
    private final ParsableByteArray headerBuffer = new ParsableByteArray(this.headerBits.data);
    private final String language;
    /**
     * Last published format; a new one is sent only when a header changes channel count, sample
     * rate or MIME type.
     */
    private Format format;
    /**
     * Whole frame length from the header, counting the 16 header bytes already written.
     */
    private int frameSize;
    private long frameDurationUs;
    String trackId;
    boolean useCrc = false;
    TrackOutput output;
    long timeUs;
    /**
     * Bytes of the current frame handled so far, header included; set to 2 once the sync word is
     * found.
     */
    int bytesWritten = 0;
    int state = 0;
    /**
     * Carries a first sync byte over to the next call, so a sync word split across two consume
     * calls is still matched.
     */
    boolean previousWasSyncByte = false;

    public Ac4StreamReader() {
        this(null);
    }

    public Ac4StreamReader(String language) {
        this.language = language;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        if (trackIdGenerator.getTrackId() == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        this.trackId = trackIdGenerator.getFormatId();
        if (trackIdGenerator.getTrackId() == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        this.output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    }

    @Override
    public final void packetStarted(long pesTimeUs, int flags) {
        // The frame completed next gets this time, and each further frame adds frameDurationUs to
        // it.
        this.timeUs = pesTimeUs;
    }

    @Override
    public final void seek() {
        this.state = 0;
        this.bytesWritten = 0;
        this.previousWasSyncByte = false;
        this.useCrc = false;
    }

    @Override
    public final void consume(ParsableByteArray source) {
        // createTracks must have run first.
        if (this.output == null) {
            throw new IllegalStateException();
        }
        while (source.limit() - source.getPosition() > 0) {
            byte b;
            int i = this.state;
            if (i != 0) {
                if (i == 1) {
                    byte[] headerData = this.headerBuffer.getData();
                    // Copies only what the header still lacks: with 20 bytes available and 2
                    // written, 14 are copied.
                    int bytesToCopy = Math.min(source.limit() - source.getPosition(), 16 - this.bytesWritten);
                    System.arraycopy(source.getData(), source.getPosition(), headerData, this.bytesWritten, bytesToCopy);
                    source.skipBytes(bytesToCopy);
                    this.bytesWritten += bytesToCopy;
                    if (this.bytesWritten == 16) {
                        writeHeader();
                        ParsableByteArray header = this.headerBuffer;
                        boolean valid = true;
                        if (header.limit() < 0) {
                            valid = false;
                        }
                        if (!valid) {
                            throw new IllegalArgumentException();
                        }
                        header.setPosition(0);
                        // The full header is written as the start of the sample, since frameSize
                        // counts it.
                        this.output.sampleData(this.headerBuffer, 16);
                        this.state = 2;
                    }
                } else {
                    int bytesToWrite;
                    if (i == 2) {
                        // Caps the copy at what remains of the frame, so bytes of the next frame
                        // stay in source for the sync scan.
                        bytesToWrite = Math.min(source.limit() - source.getPosition(), this.frameSize - this.bytesWritten);
                        this.output.sampleData(source, bytesToWrite);
                        this.bytesWritten += bytesToWrite;
                        if (this.bytesWritten == this.frameSize) {
                            // Flag 1 is ExoPlayer's key-frame flag, set on every frame; the
                            // timestamp then moves on by one frame's duration.
                            this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                            this.timeUs += this.frameDurationUs;
                            this.state = 0;
                        }
                    }
                }
            } else if (findSyncWord(source)) {
                this.state = 1;
                // Restores the two sync bytes that findSyncWord consumed, 0xAC then 0x40 or 0x41,
                // so the header parse sees the whole header.
                this.headerBuffer.getData()[0] = (byte) -84;
                ParsableByteArray header = this.headerBuffer;
                if (this.useCrc) {
                    b = (byte) 65;
                } else {
                    b = (byte) 64;
                }
                header.getData()[1] = b;
                this.bytesWritten = 2;
            }
        }
    }

    @Override
    public final void packetFinished() {
    }

    @RequiresNonNull({"output"})
    private void writeHeader() {
        this.headerBits.setPosition(0);
        Ac4Util.SyncFrameInfo frameInfo = Ac4Util.parseAc4SyncframeInfo(this.headerBits);
        Format format = this.format;
        // Compares with the previous format so output.format is called only on a change.
        if (format == null || frameInfo.channelCount != format.channelCount || frameInfo.sampleRate != this.format.sampleRate || !"audio/ac4".equals(this.format.sampleMimeType)) {
            Format.Builder builder = new Format.Builder();
            builder.setId(this.trackId);
            builder.setSampleMimeType("audio/ac4");
            builder.setChannelCount(frameInfo.channelCount);
            builder.setSampleRate(frameInfo.sampleRate);
            builder.setLanguage(this.language);
            this.format = builder.build();
            this.output.format(this.format);
        }
        this.frameSize = frameInfo.frameSize;
        // Integer division in microseconds: 2048 samples at 48000 Hz give 2048 * 1000000 / 48000 =
        // 42666.
        this.frameDurationUs = (((long) frameInfo.sampleCount) * 1000000) / ((long) this.format.sampleRate);
    }

    // Looks for the sync word 0xAC40, or 0xAC41 when a CRC follows the frame.
    private boolean findSyncWord(ParsableByteArray source) {
        boolean isSync;
        while (true) {
            isSync = false;
            if (source.limit() - source.getPosition() <= 0) {
                return false;
            }
            if (!this.previousWasSyncByte) {
                // Bytes before a sync word are skipped and never written out.
                if ((source.getData()[source.getPosition()] & 255) == 172) {
                    isSync = true;
                }
                this.previousWasSyncByte = isSync;
                source.skipBytes(1);
            } else {
                // After 0xAC, 0x41 or 0x40 completes the sync word and leaves source just past it,
                // while another 0xAC may begin a new word, so the flag stays set; for example AC
                // AC 40 matches on the third byte with useCrc false.
                int value = source.getData()[source.getPosition()] & 255;
                source.skipBytes(1);
                boolean matches = true;
                if (value == 65) {
                    this.previousWasSyncByte = false;
                    this.useCrc = true;
                    return true;
                } else if (value == 64) {
                    this.previousWasSyncByte = false;
                    this.useCrc = false;
                    return true;
                } else {
                    if (value != 172) {
                        matches = false;
                    }
                    this.previousWasSyncByte = matches;
                }
            }
        }
    }
}
