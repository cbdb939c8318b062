/*
 * Parses a frame header bit by bit into a FrameInfo holding the version, a sample rate of 44100 or
 * 48000, the total frame size with header bytes and a sample count from SAMPLE_RATE_TABLE.
 * parseSampleCount peeks at the first 16 bytes of a ByteBuffer without moving it. writeHeader
 * builds a 7-byte header that parseFrameInfo reads back through its size escape. run hands the
 * stored flag and codec to CodecOperations.apply.
 */
package o;

import android.media.MediaCodec;

import com.google.android.exoplayer2.util.ParsableBitArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioFrameUtil implements Runnable {
    public final boolean flag;
    public final MediaCodec codec;

    public static final class FrameInfo {
        public final int version;
        public final int sampleRate;
        public final int frameSize;
        public final int sampleCount;

        FrameInfo(int parsedVersion, int sampleRate, int frameSize, int sampleCount) {
            this.version = parsedVersion;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    public AudioFrameUtil(boolean flag, MediaCodec codec) {
        this.flag = flag;
        this.codec = codec;
    }

    public static FrameInfo parseFrameInfo(ParsableBitArray reader) {
        int sampleCount;
        int syncWord = reader.readBits(16);
        int headerSize = 4;
        int frameSize = reader.readBits(16);
        // A 16-bit size of 65535 is an escape: the real size follows in 24 bits and the header
        // grows from 4 to 7 bytes.
        if (frameSize == 65535) {
            frameSize = reader.readBits(24);
            headerSize = 7;
        }
        int totalSize = frameSize + headerSize;
        // With this sync word two more bytes are counted, so a 100-byte size with a 4-byte header
        // gives 106.
        if (syncWord == 44097) {
            totalSize += 2;
        }
        int version = reader.readBits(2);
        // Version 3 is escaped: 2-bit groups are added while the bit after each is set, so a first
        // group of 1 followed by a clear bit gives 3 + 1 = 4.
        if (version == 3) {
            int accumulated = 0;
            while (true) {
                int value = accumulated + reader.readBits(2);
                if (!reader.readBit()) {
                    version += value;
                    break;
                }
                accumulated = (value + 1) << 2;
            }
        }
        int sequenceCounter = reader.readBits(10);
        boolean optionalFieldPresent = reader.readBit();
        if (optionalFieldPresent && reader.readBits(3) > 0) {
            reader.skipBits(2);
        }
        boolean highRate = reader.readBit();
        int sampleRate = highRate ? 48000 : 44100;
        int countIndex = reader.readBits(4);
        int[] table = SAMPLE_RATE_TABLE;
        // At 44100 only index 13 yields a count (2048); any other 44100 index, or an index past
        // the table at 48000, gives 0.
        if (sampleRate != 44100 || countIndex != 13) {
            if (sampleRate != 48000 || countIndex >= table.length) {
                sampleCount = 0;
            } else {
                sampleCount = table[countIndex];
                // Some frames carry one extra sample depending on the sequence counter
                int remainder = sequenceCounter % 5;
                // Remainder 0 adds nothing; index 8 with counter 7 (remainder 2) gives 801, and
                // index 3 with counter 6 (remainder 1) gives 1602 through the check below.
                if (remainder != 1) {
                    if (remainder != 2) {
                        if (remainder != 3) {
                            if (remainder == 4 && (countIndex == 3 || countIndex == 8 || countIndex == 11)) {
                                sampleCount++;
                            }
                        }
                    } else if (countIndex == 8 || countIndex == 11) {
                        sampleCount++;
                    }
                }
                if ((remainder == 1 || remainder == 3) && (countIndex == 3 || countIndex == 8)) {
                    sampleCount++;
                }
            }
        } else {
            sampleCount = table[countIndex];
        }
        return new FrameInfo(version, sampleRate, totalSize, sampleCount);
    }

    @Override
    public final void run() {
        CodecOperations.apply(this.flag, this.codec);
    }

    public static int parseSampleCount(ByteBuffer byteBuffer) {
        byte[] header = new byte[16];
        int position = byteBuffer.position();
        // ByteBuffer.get throws BufferUnderflowException if fewer than 16 bytes remain; the
        // position is restored afterwards so the caller can still consume the frame.
        byteBuffer.get(header);
        ((Buffer) byteBuffer).position(position);
        return parseFrameInfo(new ParsableBitArray(header)).sampleCount;
    }

    // Writes a 7-byte sync header carrying the given frame size
    public static void writeHeader(int frameSize, ParsableBytes buffer) {
        byte[] data = buffer.data;
        // An array with room is reused, so old bytes past index 6 stay but fall outside the limit
        // of 7.
        if (data.length < 7) {
            data = new byte[7];
        }
        buffer.data = data;
        buffer.limit = 7;
        buffer.position = 0;
        data[0] = -84;
        data[1] = 64;
        // Bytes 2 and 3 read back as 65535, the escape that makes parseFrameInfo take the 24-bit
        // size from bytes 4 to 6.
        data[2] = -1;
        data[3] = -1;
        // Only the low 24 bits of frameSize are kept, big-endian, so 1000 is written as 0, 3, -24.
        data[4] = (byte) (frameSize >> 16);
        data[5] = (byte) (frameSize >> 8);
        data[6] = (byte) frameSize;
    }

    private static final int[] SAMPLE_RATE_TABLE = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
}
