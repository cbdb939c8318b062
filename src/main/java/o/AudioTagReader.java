/*
 * Turns the payload of each FLV audio tag into samples for one track output. The first call reads
 * the tag's header byte and fixes the codec for all later tags, which skip that byte. MP3, A-law
 * and mu-law formats are sent at once. AAC waits for its sequence header, whose config becomes the
 * format. Each call moves the caller's buffer position past what it read.
 */
package o;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.AacUtil;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;

/**
 * Reads FLV audio tags (o.PacketExtractor): the first tag's header gives the format (MP3, A-law,
 * mu-law or AAC, whose sequence header carries its config); each tag's data is one key-frame sample.
 */
final class AudioTagReader {
    /**
     * Indexed by the header's two rate bits; for example, bits 11 give 44100 Hz.
     */
    private static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

    private final TrackOutput output;
    private boolean headerRead;
    private boolean formatSent;
    /**
     * Codec id from the upper four bits of the first header; it then holds for the whole stream.
     */
    private int audioFormat;

    AudioTagReader(TrackOutput output) {
        this.output = output;
    }

    /** Whether the tag's data became a sample at timeUs. */
    boolean consume(ParsableBuffer buffer, long timeUs) throws ParserException {
        ParsableByteArray data = new ParsableByteArray(buffer.data, buffer.limit);
        data.setPosition(buffer.position);
        if (headerRead) {
            // Later tags repeat the header byte, which is skipped and not read again.
            data.skipBytes(1);
        } else {
            int header = data.readUnsignedByte();
            // Example: header 0xAF gives (0xAF >> 4) & 0x0F = 10, which is AAC.
            audioFormat = (header >> 4) & 0x0F;
            if (audioFormat == 2) {
                sendFormat(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_MPEG).setChannelCount(1)
                        .setSampleRate(SAMPLE_RATES[(header >> 2) & 0x03]).build());
            } else if (audioFormat == 7 || audioFormat == 8) {
                sendFormat(new Format.Builder().setSampleMimeType(audioFormat == 7 ? MimeTypes.AUDIO_ALAW : MimeTypes.AUDIO_MLAW)
                        .setChannelCount(1).setSampleRate(8000).build());
            } else if (audioFormat != 10) {
                // The throw comes before headerRead is set, so the next tag's header is read
                // again.
                throw new ParserException("Audio format not supported: " + audioFormat);
            }
            headerRead = true;
        }
        boolean sample;
        if (audioFormat == 10) {
            // AAC packet type: 0 is the sequence header holding the config, and 1 is a raw frame.
            int packetType = data.readUnsignedByte();
            // A repeated sequence header after the format was sent is neither sent again nor
            // written as a sample.
            if (packetType == 0 && !formatSent) {
                byte[] config = new byte[data.bytesLeft()];
                data.readBytes(config, 0, config.length);
                AacUtil.Config aac = AacUtil.parseAudioSpecificConfig(config);
                sendFormat(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setCodecs(aac.codecs)
                        .setChannelCount(aac.channelCount).setSampleRate(aac.sampleRateHz)
                        .setInitializationData(Collections.singletonList(config)).build());
                sample = false;
            } else {
                sample = packetType == 1;
            }
        } else {
            sample = true;
        }
        if (sample) {
            int size = data.bytesLeft();
            output.sampleData(data, size);
            // Every sample is flagged as a key frame, with no bytes written after it.
            output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
        }
        buffer.position = data.getPosition();
        return sample;
    }

    private void sendFormat(Format format) {
        output.format(format);
        // Setting this keeps a later AAC sequence header from resending the format.
        formatSent = true;
    }
}
