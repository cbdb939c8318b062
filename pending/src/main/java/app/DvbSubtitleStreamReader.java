package app;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

/**
 * Copies each DVB subtitle payload unchanged to one output per SubtitleInfo. Every output gets the
 * same bytes and the same sample metadata.
 */
public final class DvbSubtitleStreamReader implements StreamReader {
    private int bytesToCheck;
    private final List<StreamPayloadReader.SubtitleInfo> subtitleInfos;
    private boolean writingSample;
    private long sampleTimeUs;
    private int sampleBytesWritten;
    private final SampleOutput[] outputs;

    public DvbSubtitleStreamReader(List<StreamPayloadReader.SubtitleInfo> list) {
        this.subtitleInfos = list;
        this.outputs = new SampleOutput[list.size()];
    }

    @Override
    public final void seek() {
        this.writingSample = false;
    }

    @Override
    public final void createTracks(TrackOutputProvider outputProvider, StreamPayloadReader.IdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            StreamPayloadReader.SubtitleInfo subtitleInfo = this.subtitleInfos.get(i);
            // trackId is Integer.MIN_VALUE until an id has been generated, so generateNewId must
            // run before trackId is read.
            idGenerator.generateNewId();
            if (idGenerator.trackId != Integer.MIN_VALUE) {
                SampleOutput output = outputProvider.track(idGenerator.trackId, 3);
                Format.Builder builder = new Format.Builder();
                if (idGenerator.trackId != Integer.MIN_VALUE) {
                    builder.id = idGenerator.formatId;
                    builder.sampleMimeType = "application/dvbsubs";
                    builder.initializationData = Collections.singletonList(subtitleInfo.initializationData);
                    builder.language = subtitleInfo.language;
                    output.format(new Format(builder, (byte) 0));
                    this.outputs[i] = output;
                } else {
                    throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
                }
            } else {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }

    @Override
    public final void packetStarted(long timeUs, int flags) {
        // Only a packet with flag bit 4 set opens a sample. Other packets leave the state as it
        // is, so their bytes extend the open sample or are dropped if no sample is open.
        if ((flags & 4) != 0) {
            this.writingSample = true;
            this.sampleTimeUs = timeUs;
            this.sampleBytesWritten = 0;
            // Both header bytes must be checked before any payload is written.
            this.bytesToCheck = 2;
        }
    }

    @Override
    public final void packetFinished() {
        if (this.writingSample) {
            for (SampleOutput output : this.outputs) {
                // One sample per packet start. Its size is the total appended across all consume
                // calls since the start.
                output.sampleMetadata(this.sampleTimeUs, 1, this.sampleBytesWritten, 0, null);
            }
            this.writingSample = false;
        }
    }

    @Override
    public final void consume(PacketBuffer data) {
        if (this.writingSample) {
            // The first two payload bytes of a sample must be 0x20 and 0x00.
            if (this.bytesToCheck != 2 || checkNextByte(data, 32)) {
                // The two header bytes may arrive in separate calls. bytesToCheck records which
                // byte is still pending, and an empty buffer returns here without consuming
                // anything.
                if (this.bytesToCheck == 1 && !checkNextByte(data, 0)) {
                    return;
                }
                int dataPosition = data.position;
                int bytesAvailable = data.limit - data.position;
                for (SampleOutput output : this.outputs) {
                    boolean inRange = dataPosition >= 0 && dataPosition <= data.limit;
                    if (inRange) {
                        // Position is reset before each output so every output reads from the same
                        // first byte.
                        data.position = dataPosition;
                        output.sampleData(data, bytesAvailable);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
                this.sampleBytesWritten += bytesAvailable;
            }
        }
    }

    /**
     * An empty buffer returns false without changing bytesToCheck. A mismatch clears
     * writingSample, so the rest of the sample is discarded until the next packet start.
     */
    private boolean checkNextByte(PacketBuffer data, int expectedValue) {
        if (data.limit - data.position == 0) {
            return false;
        }
        if ((data.data[data.position++] & 255) != expectedValue) {
            this.writingSample = false;
        }
        this.bytesToCheck--;
        return this.writingSample;
    }
}
