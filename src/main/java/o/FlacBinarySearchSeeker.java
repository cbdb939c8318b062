/*
 * Seeks inside a FLAC stream by using ExoPlayer's BinarySearchSeeker to binary-search byte
 * positions for a target sample number. The constructor works out the duration, the total sample
 * count and an approximate frame size from the stream metadata, and passes them to the superclass.
 * At each probe position, the nested FrameTimestampSeeker peeks forward to find two valid frame
 * headers in turn. It then reports whether the target sample lies between them, before them or
 * after them. A candidate frame must start with a 2-byte big-endian value equal to
 * frameStartMarker, and FlacFrameReader must accept its header. The reader writes the frame's
 * first sample number into one reused holder.
 */
package o;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Objects;

final class FlacBinarySearchSeeker extends BinarySearchSeeker {

    public FlacBinarySearchSeeker(FlacStreamMetadata metadata, int frameStartMarker, long floorPosition, long ceilingPosition) {
        // Seek times are converted to sample numbers by metadata::getSampleNumber, so the search
        // bounds run from sample 0 to totalSamples. The approximate bytes per frame is bytesOf
        // plus sizeBonusOf, and the minimum search range is never below 6 bytes.
        super(Objects.requireNonNull(metadata)::getSampleNumber, new FlacBinarySearchSeeker.FrameTimestampSeeker(metadata, frameStartMarker, (byte) 0), timeUsOf(metadata), 0, metadata.totalSamples, floorPosition, ceilingPosition, bytesOf(metadata) + sizeBonusOf(metadata), Math.max(6, metadata.minFrameSize));
    }

    private static long timeUsOf(FlacStreamMetadata metadata) {
        long totalSamples = metadata.totalSamples;
        // When there are zero total samples, no duration can be derived, so a fixed constant is
        // returned in its place.
        if (totalSamples == 0) {
            return -9223372036854775807L;
        }
        // Multiplying before dividing keeps precision. For example, 441000 samples at 44100 Hz
        // gives 441000000000 / 44100 = 10000000 µs.
        return (totalSamples * 1000000) / ((long) metadata.sampleRate);
    }

    private static long bytesOf(FlacStreamMetadata metadata) {
        int maxFrameSize = metadata.maxFrameSize;
        if (maxFrameSize > 0) {
            // When the maximum frame size is known, the estimate is the midpoint: max 16000 and
            // min 14 give 8007 bytes.
            return (((long) maxFrameSize) + metadata.minFrameSize) / 2;
        }
        int blockSize = metadata.maxBlockSizeSamples;
        // A frame size can only be derived from a fixed block size. A variable or non-positive
        // block size falls back to 4096 samples, so 2 channels at 16 bits give 4096*2*16/8 = 16384
        // bytes.
        if (blockSize != metadata.minBlockSizeSamples || blockSize <= 0) {
            blockSize = 4096;
        }
        return ((long) blockSize * metadata.channels * metadata.bitsPerSample) / 8;
    }

    private static long sizeBonusOf(FlacStreamMetadata metadata) {
        return metadata.maxFrameSize > 0 ? 1 : 64;
    }

    /**
     * Tells BinarySearchSeeker how a probe position relates to the target sample. It reuses one
     * SampleNumberHolder across every frame it parses.
     */
    static final class FrameTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
        private final FlacStreamMetadata metadata;
        private final int frameStartMarker;
        private final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

        FrameTimestampSeeker(FlacStreamMetadata metadata, int frameStartMarker, byte unused) {
            this(metadata, frameStartMarker);
        }

        private FrameTimestampSeeker(FlacStreamMetadata metadata, int frameStartMarker) {
            this.metadata = metadata;
            this.frameStartMarker = frameStartMarker;
            this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSample) throws IOException {
            // The read position is captured before any peeking, so an overestimate can send the
            // search back to where this probe began.
            long searchPosition = input.getPosition();
            long leftSample = findNextFrameSample(input);
            long leftFramePosition = input.getPeekPosition();
            // After the first search, the peek position is back at the first frame's start.
            // Skipping at least the minimum frame size keeps the second search from finding the
            // same header again.
            input.advancePeekPosition(Math.max(6, this.metadata.minFrameSize));
            long rightSample = findNextFrameSample(input);
            long rightFramePosition = input.getPeekPosition();
            // For frames starting at samples 4096 and 8192, a target of 5000 is found at the left
            // frame. A target of 9000 is reported as underestimated from the right frame, and a
            // target of 3000 as overestimated.
            if (leftSample <= targetSample && rightSample > targetSample) {
                return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(leftFramePosition);
            } else if (rightSample <= targetSample) {
                return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(rightSample, rightFramePosition);
            } else {
                return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(leftSample, searchPosition);
            }
        }

        // Peeks forward frame by frame and returns the first sample number of the next valid frame.
        private long findNextFrameSample(ExtractorInput input) throws IOException {
            // The scan stops 6 bytes short of the input length, so a peek never starts in the last
            // few bytes.
            while (input.getPeekPosition() < input.getLength() - 6L) {
                FlacStreamMetadata metadata = this.metadata;
                int frameStartMarker = this.frameStartMarker;
                FlacFrameReader.SampleNumberHolder sampleNumberHolder = this.sampleNumberHolder;
                long frameStartPosition = input.getPeekPosition();
                byte[] frameStartBytes = new byte[2];
                boolean frameFound = false;
                input.peekFully(frameStartBytes, 0, 2);
                // The two peeked bytes form a big-endian value, so 0x12 then 0x34 gives 0x1234.
                if (((frameStartBytes[0] & 0xff) << 8 | frameStartBytes[1] & 0xff) != frameStartMarker) {
                    input.resetPeekPosition();
                    // Rewinding to frameStartPosition undoes the 2-byte peek, so the advance of 1
                    // below moves exactly one byte past the candidate.
                    input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
                } else {
                    ParsableByteArray scratch = new ParsableByteArray(16);
                    System.arraycopy(frameStartBytes, 0, scratch.getData(), 0, 2);
                    // Up to 14 more bytes are peeked after the 2 already copied. peekToLength can
                    // return fewer than 14 near the end of the input.
                    int bytesPeeked = ExtractorUtil.peekToLength(input, scratch.getData(), 2, 14);
                    boolean validLength = false;
                    if (bytesPeeked >= 0 && bytesPeeked <= scratch.getData().length) {
                        validLength = true;
                    }
                    if (!validLength) {
                        throw new IllegalArgumentException();
                    }
                    // The limit stops the header parser from reading unfilled bytes of the 16-byte
                    // scratch buffer.
                    scratch.setLimit(bytesPeeked);
                    input.resetPeekPosition();
                    // The peek position is rewound before parsing, so that on success it rests at
                    // the frame's start, which searchForTimestamp reads as the frame position.
                    input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
                    frameFound = FlacFrameReader.checkAndReadFrameHeader(scratch, metadata, frameStartMarker, sampleNumberHolder);
                }
                if (frameFound) {
                    break;
                }
                input.advancePeekPosition(1);
            }
            // Reaching the scan limit moves the peek position to the end of the input and reports
            // totalSamples. The end of the stream then acts as a boundary after the last sample.
            if (input.getPeekPosition() >= input.getLength() - 6L) {
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return this.metadata.totalSamples;
            }
            // This is the sample number that checkAndReadFrameHeader stored for the frame that
            // ended the loop.
            return this.sampleNumberHolder.sampleNumber;
        }

        /**
         * Nothing is reset here, because the holder is overwritten each time a frame header is
         * read.
         */
        @Override
        public final void onSeekFinished() {
        }
    }
}
