package o;

import java.io.IOException;
import java.util.Objects;

/**
 * Seeks by binary search over frames found by a 2-byte start marker and timed by the sample number
 * checked in each frame header.
 */
final class fillRemainingScrollValues extends clearOldPositions {

    public fillRemainingScrollValues(dispatchLayout metadata, int frameStartMarker, long floorPosition, long ceilingPosition) {
        super(new ensureRightGlow(Objects.requireNonNull(metadata)), new fillRemainingScrollValues.FrameTimestampSeeker(metadata, frameStartMarker, (byte) 0), timeUsOf(metadata), metadata.totalSamples, floorPosition, ceilingPosition, bytesOf(metadata) + sizeBonusOf(metadata), Math.max(6, metadata.minFrameSize));
    }

    private static long timeUsOf(dispatchLayout metadata) {
        long totalSamples = metadata.totalSamples;
        if (totalSamples == 0) {
            // Zero samples yields the sentinel Long.MIN_VALUE + 1 instead of a duration.
            return -9223372036854775807L;
        }
        // Multiplies before dividing to keep precision: 441000 samples at 44100 Hz gives 441000 *
        // 1000000 / 44100 = 10000000 us.
        return (totalSamples * 1000000) / ((long) metadata.sampleRate);
    }

    private static long bytesOf(dispatchLayout metadata) {
        int maxFrameSize = metadata.maxFrameSize;
        if (maxFrameSize > 0) {
            // Average of the min and max frame sizes; for example, max 8000 and min 2000 give
            // 5000. The long cast keeps the sum from overflowing int.
            return (((long) maxFrameSize) + metadata.minFrameSize) / 2;
        }
        int blockSize = metadata.maxBlockSize;
        // The block size is used only when it is fixed (min equals max) and positive; otherwise
        // 4096 is assumed.
        if (blockSize != metadata.minBlockSize || blockSize <= 0) {
            blockSize = 4096;
        }
        // For example, 4096 * 2 channels * 16 bits / 8 = 16384 bytes.
        return ((long) blockSize * metadata.channels * metadata.bitsPerSample) / 8;
    }

    private static long sizeBonusOf(dispatchLayout metadata) {
        return metadata.maxFrameSize > 0 ? 1 : 64;
    }

    static final class FrameTimestampSeeker implements clearOldPositions.TimestampSeeker {
        private final dispatchLayout metadata;
        private final int frameStartMarker;
        private final dispatchChildDetached.SampleNumberHolder sampleNumberHolder;

        FrameTimestampSeeker(dispatchLayout metadata, int frameStartMarker, byte unused) {
            this(metadata, frameStartMarker);
        }

        private FrameTimestampSeeker(dispatchLayout metadata, int frameStartMarker) {
            this.metadata = metadata;
            this.frameStartMarker = frameStartMarker;
            this.sampleNumberHolder = new dispatchChildDetached.SampleNumberHolder();
        }

        @Override
        public final clearOldPositions.TimestampSearchResult searchForTimestamp(defaultOnMeasure input, long targetSample) throws IOException {
            long searchPosition = input.getPosition();
            long leftSample = findNextFrameSample(input);
            long leftFramePosition = input.getPeekPosition();
            // Steps past the left frame's marker, by at least 6 bytes, so the second scan finds
            // the next frame and not the same one.
            input.advancePeekPosition(Math.max(6, this.metadata.minFrameSize));
            long rightSample = findNextFrameSample(input);
            long rightFramePosition = input.getPeekPosition();
            if (leftSample <= targetSample && rightSample > targetSample) {
                return new clearOldPositions.TimestampSearchResult(0, -9223372036854775807L, leftFramePosition);
            } else if (rightSample <= targetSample) {
                return new clearOldPositions.TimestampSearchResult(-2, rightSample, rightFramePosition);
            } else {
                return new clearOldPositions.TimestampSearchResult(-1, leftSample, searchPosition);
            }
        }

        // Peeks forward frame by frame and returns the first sample number of the next valid frame.
        private long findNextFrameSample(defaultOnMeasure input) throws IOException {
            // Stops with 6 bytes left before the end, so there is always room to peek the marker.
            while (input.getPeekPosition() < input.getLength() - 6L) {
                dispatchLayout metadata = this.metadata;
                int frameStartMarker = this.frameStartMarker;
                dispatchChildDetached.SampleNumberHolder sampleNumberHolder = this.sampleNumberHolder;
                long frameStartPosition = input.getPeekPosition();
                byte[] frameStartBytes = new byte[2];
                boolean frameFound = false;
                input.peekFully(frameStartBytes, 0, 2);
                // Reads the two bytes as a big-endian 16-bit value.
                if (((frameStartBytes[0] & 0xff) << 8 | frameStartBytes[1] & 0xff) != frameStartMarker) {
                    input.resetPeekPosition();
                    // Undoes the 2-byte peek and returns to frameStartPosition. The advance by 1
                    // below then moves on one byte.
                    input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
                } else {
                    setColorSchemeColors scratch = new setColorSchemeColors(16);
                    System.arraycopy(frameStartBytes, 0, scratch.data, 0, 2);
                    // Fills the 16-byte scratch buffer with up to 14 more bytes after the marker.
                    int bytesPeeked = MediaBrowserCompat$CustomActionResultReceiver.peekBytes(input, scratch.data, 2, 14);
                    boolean validLength = false;
                    if (bytesPeeked >= 0 && bytesPeeked <= scratch.data.length) {
                        validLength = true;
                    }
                    if (!validLength) {
                        throw new IllegalArgumentException();
                    }
                    scratch.limit = bytesPeeked;
                    input.resetPeekPosition();
                    // Puts the peek position back at the marker, so a found frame is reported from
                    // its start.
                    input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
                    frameFound = dispatchChildDetached.checkFrameHeader(scratch, metadata, frameStartMarker, sampleNumberHolder);
                }
                if (frameFound) {
                    break;
                }
                input.advancePeekPosition(1);
            }
            // No frame before the tail: the rest is consumed and totalSamples is reported.
            if (input.getPeekPosition() >= input.getLength() - 6L) {
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return this.metadata.totalSamples;
            }
            return this.sampleNumberHolder.sampleNumber;
        }

        @Override
        public final void onSeekFinished() {
        }
    }
}
