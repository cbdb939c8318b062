/*
 * Reads DVB subtitle payloads from a transport stream and writes each sample unchanged to one text
 * track per subtitle description. createTracks must run before packets arrive, because consume and
 * packetFinished walk every slot of outputs. A packet with flag bit 4 starts a sample, and consume
 * checks that its first two bytes are 0x20 then 0x00. The rest of the payload is copied to every
 * track, and packetFinished commits the sample with its accumulated size; seek drops any sample in
 * progress.
 */
package app;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

public final class DvbSubtitleStreamReader implements ElementaryStreamReader {
    /**
     * Header bytes still to verify: 2 when a sample starts, then 1, then 0 once both have matched.
     */
    private int bytesToCheck;
    private final List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos;
    private boolean writingSample;
    private long sampleTimeUs;
    private int sampleBytesWritten;
    /**
     * Filled by createTracks, with one output for each entry of subtitleInfos at the same index.
     */
    private final TrackOutput[] outputs;

    public DvbSubtitleStreamReader(List<TsPayloadReader.DvbSubtitleInfo> list) {
        this.subtitleInfos = list;
        this.outputs = new TrackOutput[list.size()];
    }

    @Override
    public final void seek() {
        this.writingSample = false;
    }

    @Override
    public final void createTracks(ExtractorOutput outputProvider, TsPayloadReader.TrackIdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            TsPayloadReader.DvbSubtitleInfo subtitleInfo = this.subtitleInfos.get(i);
            idGenerator.generateNewId();
            // The id generator throws unless generateNewId was called first; Integer.MIN_VALUE
            // marks an unset id.
            if (idGenerator.getTrackId() != Integer.MIN_VALUE) {
                TrackOutput output = outputProvider.track(idGenerator.getTrackId(), 3);
                Format.Builder builder = new Format.Builder();
                if (idGenerator.getTrackId() != Integer.MIN_VALUE) {
                    builder.setId(idGenerator.getFormatId());
                    builder.setSampleMimeType("application/dvbsubs");
                    builder.setInitializationData(Collections.singletonList(subtitleInfo.initializationData));
                    builder.setLanguage(subtitleInfo.language);
                    output.format(builder.build());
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
        // A packet without bit 4 leaves the current sample state unchanged, so its payload
        // continues any sample already open.
        if ((flags & 4) != 0) {
            this.writingSample = true;
            this.sampleTimeUs = timeUs;
            this.sampleBytesWritten = 0;
            this.bytesToCheck = 2;
        }
    }

    @Override
    public final void packetFinished() {
        if (this.writingSample) {
            for (TrackOutput output : this.outputs) {
                // Each track gets the same timestamp and a size equal to every byte forwarded by
                // consume since the sample started.
                output.sampleMetadata(this.sampleTimeUs, 1, this.sampleBytesWritten, 0, null);
            }
            this.writingSample = false;
        }
    }

    @Override
    public final void consume(ParsableByteArray data) {
        if (this.writingSample) {
            // The first two payload bytes of a sample must be 0x20 and 0x00.
            if (this.bytesToCheck != 2 || checkNextByte(data, 32)) {
                // The two header bytes are read and never forwarded, and either check may run out
                // of data and resume on the next call; a wrong byte ends the sample.
                if (this.bytesToCheck == 1 && !checkNextByte(data, 0)) {
                    return;
                }
                int dataPosition = data.getPosition();
                int bytesAvailable = data.limit() - data.getPosition();
                for (TrackOutput output : this.outputs) {
                    boolean inRange = dataPosition >= 0 && dataPosition <= data.limit();
                    if (inRange) {
                        // The position is reset before each output, so every track receives the
                        // same bytes from the same start.
                        data.setPosition(dataPosition);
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
     * With no bytes left it returns false without touching any state; otherwise it reads one byte,
     * clears writingSample on a mismatch, moves bytesToCheck on, and returns whether the sample is
     * still open.
     */
    private boolean checkNextByte(ParsableByteArray data, int expectedValue) {
        if (data.limit() - data.getPosition() == 0) {
            return false;
        }
        if (data.readUnsignedByte() != expectedValue) {
            this.writingSample = false;
        }
        this.bytesToCheck--;
        return this.writingSample;
    }
}
