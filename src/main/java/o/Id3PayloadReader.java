/*
 * Reads ID3 tags from transport-stream packets and writes each complete tag as one metadata
 * sample. createTracks must run first, because consume and packetFinished throw until the output
 * exists. packetStarted begins a tag only on data-aligned packets, and consume first collects the
 * 10-byte header to learn the tag size. It then streams bytes to the output until that size is
 * reached. packetFinished emits the sample once exactly that many bytes were written. seek drops
 * any tag in progress, and the next aligned packet starts over.
 */
package o;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Id3PayloadReader implements ElementaryStreamReader {
    private int sampleSize;
    private boolean reading;
    private int bytesRead;
    private TrackOutput output;
    private long sampleTimeUs;
    private final ParsableByteArray headerBuffer = new ParsableByteArray(10);

    @Override
    public final void seek() {
        // Clearing the flag makes consume ignore data and packetFinished skip output until an
        // aligned packet arrives.
        reading = false;
    }

    @Override
    public final void createTracks(ExtractorOutput provider, TsPayloadReader.TrackIdGenerator idGenerator) {
        // A fresh id is generated before the checks, so the MIN_VALUE checks only throw if
        // generateNewId leaves the id unset.
        idGenerator.generateNewId();
        if (idGenerator.getTrackId() == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        TrackOutput sink = output = provider.track(idGenerator.getTrackId(), 5);
        Format.Builder builder = new Format.Builder();
        if (idGenerator.getTrackId() == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        builder.setId(idGenerator.getFormatId());
        builder.setSampleMimeType("application/id3");
        sink.format(builder.build());
    }

    @Override
    public final void packetStarted(long timeUs, int flags) {
        // Only a data-aligned packet can start a new tag.
        if ((flags & 4) == 0) {
            return;
        }
        // Resetting size and count here discards any tag left unfinished by the previous aligned
        // packet.
        reading = true;
        sampleTimeUs = timeUs;
        sampleSize = 0;
        bytesRead = 0;
    }

    @Override
    public final void consume(ParsableByteArray data) {
        if (output == null) {
            throw new IllegalStateException();
        }
        if (!reading) {
            return;
        }
        // available counts only unread bytes; the arraycopy below does not move data's position,
        // so the same bytes are also written out below.
        int available = data.limit() - data.getPosition();
        int headerBytesRead = bytesRead;
        if (headerBytesRead < 10) {
            // The copy goes into headerBuffer at offset bytesRead, which is the header's start
            // while bytesRead is still 0.
            int headerBytes = Math.min(available, 10 - headerBytesRead);
            System.arraycopy(data.getData(), data.getPosition(), headerBuffer.getData(), bytesRead, headerBytes);
            if (bytesRead + headerBytes == 10) {
                // The 10-byte header is complete: check the "ID3" identifier and read the tag size.
                ParsableByteArray header = headerBuffer;
                if (header.limit() < 0) {
                    throw new IllegalArgumentException();
                }
                header.setPosition(0);
                if (73 != header.readUnsignedByte()) {
                    reading = false;
                    return;
                }
                if (68 != header.readUnsignedByte()) {
                    reading = false;
                    return;
                }
                if (51 != header.readUnsignedByte()) {
                    reading = false;
                    return;
                }
                // Past the three identifier bytes, this skips the two version bytes and the flags
                // byte of the ID3 header to reach the four-byte size.
                int sizePosition = header.getPosition() + 3;
                if (sizePosition < 0 || sizePosition > header.limit()) {
                    throw new IllegalArgumentException();
                }
                header.setPosition(sizePosition);
                // The synchsafe size excludes the 10-byte header, which is also written to the
                // sample, so it is added back.
                sampleSize = headerBuffer.readSynchSafeInt() + 10;
            }
        }
        // Until the header is complete sampleSize is 0, so nothing is written. Example: synchsafe
        // size 90 gives sampleSize 100. A 60-byte payload writes 60, and bytesRead becomes 60. A
        // later 40-byte payload writes min(40, 40) = 40, which brings the count to 100.
        int toWrite = Math.min(available, sampleSize - bytesRead);
        output.sampleData(data, toWrite);
        bytesRead += toWrite;
    }

    @Override
    public final void packetFinished() {
        TrackOutput sink = this.output;
        if (sink == null) {
            throw new IllegalStateException();
        }
        if (reading) {
            int size = sampleSize;
            // A zero size means no valid header was seen, and a short count means the tag
            // continues in a later packet.
            if (size != 0 && bytesRead == size) {
                sink.sampleMetadata(sampleTimeUs, 1, size, 0, null);
                reading = false;
            }
        }
    }
}
