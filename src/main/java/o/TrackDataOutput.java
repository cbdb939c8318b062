package o;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/**
 * Where an extractor writes a track's format, sample bytes and sample metadata.
 */
public interface TrackDataOutput {
    int readSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException;

    int readSampleDataUnchecked(ByteReader input, int length, boolean allowEndOfInput);

    void sampleData(ParsableBytes data, int length);

    void sampleDataPart(ParsableBytes data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleInfo sampleInfo);

    void format(Format format);

    /**
     * The encryption details of a sample.
     */
    class SampleInfo {
    }
}
