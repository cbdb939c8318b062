/*
 * Data arrives in chunks of any size, so consume keeps its place in state, bytesRead and
 * lastByteWasSync and resumes a header or frame split across calls. skipToNextSync eats bytes
 * until it sees 0x0B followed by 0x77. The 128 gathered header bytes go to parseHeader, which sets
 * sampleSize and sampleDurationUs for the frame body that follows. The header bytes are written to
 * output before the rest of the frame, and timeUs advances by one frame's duration after each
 * sample.
 */
package app;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads AC-3 frames from a byte stream: finds the sync word 0x0B77, reads the frame header into
 * the track's format, and writes each frame as one key-frame sample. Times are in microseconds.
 */
public final class Ac3StreamReader {
    /**
     * The header bytes are counted in the frame's size: bytesRead carries on from 128 into the
     * frame state instead of restarting at 0.
     */
    private static final int HEADER_SIZE = 128;

    private final ParsableByteArray headerScratch = new ParsableByteArray(new byte[HEADER_SIZE]);
    public String trackFormatId;
    public TrackOutput output;
    public long timeUs;
    /** 0 while looking for the sync word, 1 while reading the header, 2 while reading the frame. */
    public int state;
    public int bytesRead;
    public boolean lastByteWasSync;
    private Format format;
    private int sampleSize;
    private long sampleDurationUs;

    public void consume(ByteParser data) {
        while (data.bytesLeft() > 0) {
            if (state == 0) {
                if (skipToNextSync(data)) {
                    state = 1;
                    // skipToNextSync already consumed the two sync bytes, so they are put back
                    // here; the parsed header and the written sample then both start with them.
                    headerScratch.getData()[0] = 0x0B;
                    headerScratch.getData()[1] = 0x77;
                    bytesRead = 2;
                }
            } else if (state == 1) {
                // For example, with 50 bytes left and bytesRead at 2, count is min(50, 126) = 50
                // and the next call continues from 52.
                int count = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
                System.arraycopy(data.data, data.position, headerScratch.getData(), bytesRead, count);
                data.position += count;
                bytesRead += count;
                if (bytesRead == HEADER_SIZE) {
                    parseHeader();
                    // The position is rewound so that sampleData reads the scratch from its first
                    // byte.
                    headerScratch.setPosition(0);
                    output.sampleData(headerScratch, HEADER_SIZE);
                    state = 2;
                }
            } else {
                // bytesRead starts at 128 here, so for a 768-byte frame another 640 bytes are
                // copied.
                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                output.sampleData(new ParsableByteArray(java.util.Arrays.copyOfRange(data.data, data.position, data.position + count)), count);
                data.position += count;
                bytesRead += count;
                if (bytesRead == sampleSize) {
                    // The size is the whole frame, header included, and offset 0 means the sample
                    // ends with the last bytes written.
                    output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, sampleSize, 0, null);
                    timeUs += sampleDurationUs;
                    state = 0;
                }
            }
        }
    }

    private boolean skipToNextSync(ByteParser data) {
        while (data.bytesLeft() > 0) {
            // The flag survives between calls, so a sync word split across two buffers is still
            // found.
            if (!lastByteWasSync) {
                lastByteWasSync = data.readUnsignedByte() == 0x0B;
                continue;
            }
            int secondByte = data.readUnsignedByte();
            if (secondByte == 0x77) {
                lastByteWasSync = false;
                return true;
            }
            // A 0x0B that is not followed by 0x77 may itself start the sync word, so 0B 0B 77 is
            // still matched.
            lastByteWasSync = secondByte == 0x0B;
        }
        return false;
    }

    private void parseHeader() {
        ParsableBitArray headerBits = new ParsableBitArray(headerScratch.getData());
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(headerBits);
        // A new format is sent only for the first header or when the channel count or sample rate
        // changes.
        if (format == null || frameInfo.channelCount != format.channelCount || frameInfo.sampleRate != format.sampleRate) {
            format = new Format.Builder()
                    .setId(trackFormatId)
                    .setSampleMimeType(frameInfo.mimeType)
                    .setChannelCount(frameInfo.channelCount)
                    .setSampleRate(frameInfo.sampleRate)
                    .build();
            output.format(format);
        }
        sampleSize = frameInfo.frameSize;
        // For example, 1536 samples at 48000 Hz gives 1000000 * 1536 / 48000 = 32000 µs;
        // multiplying before dividing avoids truncation.
        sampleDurationUs = C.MICROS_PER_SECOND * frameInfo.sampleCount / format.sampleRate;
    }
}
