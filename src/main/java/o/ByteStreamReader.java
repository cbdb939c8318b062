/*
 * Discards a track's sample data: input bytes are read into a reusable scratch buffer and dropped,
 * parsed bytes are skipped by moving their position, and sample metadata and formats are ignored.
 */
package o;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

public final class ByteStreamReader implements TrackDataOutput {
    private final byte[] scratch = new byte[4096];

    @Override // o.TrackDataOutput
    public final int readSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException {
        // Each read is capped at the 4096-byte scratch size, so asking for 10000 bytes reads at
        // most 4096 and returns how many were read.
        int min = Math.min(this.scratch.length, length);
        int bytesRead = input.read(this.scratch, 0, min);
        if (bytesRead != -1) {
            return bytesRead;
        }
        // A -1 from the reader means end of input, which is passed back as -1 only when the caller
        // allows it and otherwise becomes an EOFException.
        if (allowEndOfInput) {
            return -1;
        }
        throw new EOFException();
    }

    @Override // o.TrackDataOutput
    public final int readSampleDataUnchecked(ByteReader input, int length, boolean allowEndOfInput) {
        try {
            return readSampleData(input, length, allowEndOfInput);
        } catch (Throwable thrown) {
            // Lets a checked IOException escape unchanged from a method that declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // o.TrackDataOutput
    public final void sampleData(ParsableBytes data, int length) {
        sampleDataPart(data, length);
    }

    @Override // o.TrackDataOutput
    public final void sampleDataPart(ParsableBytes data, int length) {
        int position = data.position + length;
        // The new position must stay within 0 to limit, so a skip past either end throws before
        // the position changes.
        if (!(position >= 0 && position <= data.limit)) {
            throw new IllegalArgumentException();
        }
        data.position = position;
    }

    @Override // o.TrackDataOutput
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, TrackDataOutput.SampleInfo sampleInfo) {
    }

    @Override // o.TrackDataOutput
    public final void format(Format format) {
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
