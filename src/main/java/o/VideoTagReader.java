/*
 * Turns FLV video tag bodies into H.264 samples on a TrackOutput. The first AVC sequence header
 * publishes the format and the NAL length-field size. Later NAL-unit tags are rewritten with start
 * codes and committed as one sample each. Nothing is written before the format or before the first
 * key frame.
 */
package o;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.video.AvcConfig;

/**
 * Reads FLV video tags (o.PacketExtractor), H.264 only: the sequence header gives the format, and
 * each NAL unit tag, from the first key frame on, becomes one sample with its units start-coded.
 */
final class VideoTagReader {
    private final TrackOutput output;
    private final ParsableByteArray startCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
    /**
     * The length field is right-aligned into these four bytes, so 1-, 2- and 4-byte fields all
     * read as one unsigned int.
     */
    private final ParsableByteArray unitLength = new ParsableByteArray(4);
    private int unitLengthFieldLength;
    private boolean formatSent;
    private boolean keyFrameSent;

    VideoTagReader(TrackOutput output) {
        this.output = output;
    }

    /** Whether the tag's data became a sample at timeUs (shifted by its composition time). */
    boolean consume(ParsableBuffer buffer, long timeUs) throws ParserException {
        ParsableByteArray data = new ParsableByteArray(buffer.data, buffer.limit);
        data.setPosition(buffer.position);
        int header = data.readUnsignedByte();
        // The high nibble is the frame type and the low nibble the codec id. For example, header
        // 0x17 gives frame type 1 (key frame) and codec 7 (AVC).
        int frameType = (header >> 4) & 0x0F;
        if ((header & 0x0F) != 7) {
            throw new ParserException("Video format not supported: " + (header & 0x0F));
        }
        boolean sample = false;
        if (frameType != 5) {
            int packetType = data.readUnsignedByte();
            // The signed 24-bit composition offset is in milliseconds: an offset of 40 adds 40000
            // microseconds.
            timeUs += data.readInt24() * 1000L;
            if (packetType == 0 && !formatSent) {
                ParsableByteArray sequence = new ParsableByteArray(new byte[data.bytesLeft()]);
                data.readBytes(sequence.getData(), 0, data.bytesLeft());
                AvcConfig avc = AvcConfig.parse(sequence);
                // Kept so that every later NAL-unit tag can read its length prefixes.
                unitLengthFieldLength = avc.nalUnitLengthFieldLength;
                output.format(new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setCodecs(avc.codecs)
                        .setWidth(avc.width).setHeight(avc.height).setPixelWidthHeightRatio(avc.pixelWidthAspectRatio)
                        .setInitializationData(avc.initializationData).build());
                formatSent = true;
            } else if (packetType == 1 && formatSent && (keyFrameSent || frameType == 1)) {
                byte[] lengthData = unitLength.getData();
                // Only the last unitLengthFieldLength bytes are overwritten, so the upper bytes
                // must be zero. A 2-byte field 0x01 0x2C reads as 300.
                lengthData[0] = 0;
                lengthData[1] = 0;
                lengthData[2] = 0;
                int written = 0;
                while (data.bytesLeft() > 0) {
                    data.readBytes(lengthData, 4 - unitLengthFieldLength, unitLengthFieldLength);
                    unitLength.setPosition(0);
                    int length = unitLength.readUnsignedIntToInt();
                    startCode.setPosition(0);
                    // Each length prefix is replaced by the 4-byte start code.
                    output.sampleData(startCode, 4);
                    output.sampleData(data, length);
                    // Counts start codes plus payloads: units of 300 and 20 bytes give 328.
                    written += 4 + length;
                }
                // With offset 0, the sample ends at the last byte written.
                output.sampleMetadata(timeUs, frameType == 1 ? C.BUFFER_FLAG_KEY_FRAME : 0, written, 0, null);
                keyFrameSent = true;
                sample = true;
            }
        }
        // Hands the read position back to the caller's buffer, so it sees how far the tag was
        // consumed.
        buffer.position = data.getPosition();
        return sample;
    }
}
