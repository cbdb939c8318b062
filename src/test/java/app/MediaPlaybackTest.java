/*
 * Feeds hand-built byte streams to the app's media readers and records what they emit. id3Tag
 * builds one ID3v2.4 tag holding a single text frame. The peeker test checks that only the first
 * of two tags is decoded, while the peek position moves past both. The reader tests call
 * createTracks, packetStarted, consume and packetFinished, in that order, into a SampleRecorder
 * that keeps the format, the written bytes and each sample's time and size.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac4Util;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableBitArray;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import o.Id3PayloadReader;
import java.nio.charset.StandardCharsets;

/** A rule playback rests on: ID3 tags at the head of a media file are decoded (the first) and skipped (all of them). */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {

    /**
     * Layout: the 10-byte tag header, one 10-byte frame header, then a frame body made of an
     * encoding byte and the text. For "Keynote" (7 bytes), frameSize is 8, the size field holds 18
     * and the tag is 28 bytes long.
     */
    private static byte[] id3Tag(String frameId, String text) {
        byte[] value = text.getBytes(StandardCharsets.ISO_8859_1);
        int frameSize = 1 + value.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I'); out.write('D'); out.write('3');
        out.write(4); out.write(0); out.write(0);
        // The header's size field counts everything after the header itself: the frame header (10)
        // plus the frame body.
        int size = 10 + frameSize;
        // Synchsafe: seven bits a byte.
        out.write((size >> 21) & 0x7F); out.write((size >> 14) & 0x7F); out.write((size >> 7) & 0x7F); out.write(size & 0x7F);
        out.write(frameId.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write((frameSize >> 21) & 0x7F); out.write((frameSize >> 14) & 0x7F); out.write((frameSize >> 7) & 0x7F); out.write(frameSize & 0x7F);
        // Two bytes of frame flags, none set, then encoding byte 0, which ID3v2 defines as
        // ISO-8859-1, matching how the text was encoded above.
        out.write(0); out.write(0);
        out.write(0);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    @Test
    public void firstTagIsDecodedAndEveryTagIsSkipped() throws Exception {
        byte[] first = id3Tag("TIT2", "Keynote");
        byte[] second = id3Tag("TIT2", "Other");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(first);
        file.write(second);
        // Four bytes that do not start with "ID3" end the run of tags, so the peek stops after the
        // second tag.
        file.write(new byte[] {(byte) 0xFF, (byte) 0xFB, 0, 0});
        byte[] bytes = file.toByteArray();
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        source.open(new DataSpec(Uri.EMPTY));
        DefaultExtractorInput input = new DefaultExtractorInput(source, 0, C.LENGTH_UNSET);

        Metadata metadata = new Id3MetadataPeeker().peekId3Data(input, null);

        assertEquals(1, metadata.length());
        assertEquals("Keynote", ((TextInformationFrame) metadata.get(0)).value);
        // Peeking walks past both tags without consuming them: the peek position is at the end of
        // the second tag while the read position stays at 0.
        assertEquals(first.length + second.length, input.getPeekPosition());
        assertEquals(0, input.getPosition());
    }

    /** Keeps what a reader writes: its format, the bytes and each sample's time and size. */
    private static final class SampleRecorder implements ExtractorOutput, TrackOutput {
        Format format;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<long[]> samples = new ArrayList<>();

        @Override
        public TrackOutput track(int id, int type) {
            // Every track the reader asks for lands in this one recorder; the DVB test relies on
            // this to see both languages' samples in one list.
            return this;
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) {
            // A reader that wrote through this overload would fail the test with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray bytes, int length, int part) {
            data.write(bytes.getData(), bytes.getPosition(), length);
            // Advances the array past the copied bytes, as the TrackOutput contract asks, so the
            // reader's next read starts after them.
            bytes.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Keeps only the time in microseconds and the size; flags and offset are dropped.
            samples.add(new long[] {timeUs, size});
        }
    }

    @Test
    public void id3TagsOfAStreamBecomeOneSampleEach() {
        SampleRecorder output = new SampleRecorder();
        Id3PayloadReader reader = new Id3PayloadReader();
        TsPayloadReader.TrackIdGenerator ids = new TsPayloadReader.TrackIdGenerator(0, 1);
        reader.createTracks(output, ids);
        assertEquals("application/id3", output.format.sampleMimeType);

        byte[] tag = id3Tag("TIT2", "Live");
        // A tag whose body goes on in a second chunk of one data-aligned packet.
        reader.packetStarted(5000, 4);
        // The first chunk is 14 bytes: the 10-byte tag header and the 4-byte frame ID. The frame's
        // size and body arrive only with the second chunk.
        reader.consume(new ParsableByteArray(java.util.Arrays.copyOfRange(tag, 0, 14)));
        reader.consume(new ParsableByteArray(java.util.Arrays.copyOfRange(tag, 14, tag.length)));
        reader.packetFinished();
        // A packet that doesn't start with "ID3" gives nothing.
        reader.packetStarted(6000, 4);
        reader.consume(new ParsableByteArray(new byte[] {'X', 'Y', 'Z', 4, 0, 0, 0, 0, 0, 1, 0}));
        reader.packetFinished();

        // Only the first packet made a sample. It carries its packet's time and the length of the
        // whole tag: 25 bytes for "Live".
        assertEquals(1, output.samples.size());
        assertEquals(5000, output.samples.get(0)[0]);
        assertEquals(tag.length, output.samples.get(0)[1]);
        assertEquals(tag.length, output.data.size());
    }

    @Test
    public void ac4FramesAreFoundAfterNoiseAndTimedBySampleCount() {
        // Sync word AC40, 36 bytes after the size field, then version 0, counter 0, 48 kHz and
        // frame rate index 7; the frame is 40 bytes in all.
        byte[] frame = new byte[40];
        byte[] header = {(byte) 0xAC, 0x40, 0x00, 0x24, 0x00, 0x05, (byte) 0xC0};
        System.arraycopy(header, 0, frame, 0, header.length);
        // Bytes from 16 on carry their own index, so the frame's payload is not all zero; bytes 7
        // to 15 stay 0.
        for (int i = 16; i < frame.length; i++) {
            frame[i] = (byte) i;
        }
        // The expected frame size and sample count come from the library's own parse of the same
        // header, done on a copy of the frame.
        Ac4Util.SyncFrameInfo info = Ac4Util.parseAc4SyncframeInfo(new ParsableBitArray(frame.clone()));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Three bytes of noise come before the first frame. The middle one equals the sync word's
        // first byte but is followed by 0x22, so the reader must not lock on there.
        stream.write(new byte[] {0x11, (byte) 0xAC, 0x22}, 0, 3);
        stream.write(frame, 0, frame.length);
        stream.write(frame, 0, frame.length);

        SampleRecorder output = new SampleRecorder();
        Ac4StreamReader reader = new Ac4StreamReader("en");
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        reader.packetStarted(1000, 0);
        reader.consume(new ParsableByteArray(stream.toByteArray()));

        assertEquals("audio/ac4", output.format.sampleMimeType);
        assertEquals(48000, output.format.sampleRate);
        assertEquals(40, info.frameSize);
        assertEquals(2, output.samples.size());
        assertEquals(1000, output.samples.get(0)[0]);
        // The second frame starts sampleCount samples later: sampleCount × 1,000,000 / 48,000
        // microseconds after 1000, in long arithmetic and truncated.
        assertEquals(1000 + info.sampleCount * 1000000L / 48000, output.samples.get(1)[0]);
        assertEquals(40, output.samples.get(1)[1]);
        // Two 40-byte frames and none of the noise: 80 bytes.
        assertEquals(80, output.data.size());
    }

    @Test
    public void dvbSubtitlePayloadsGoToEveryLanguageAndBadOnesAreDropped() {
        SampleRecorder output = new SampleRecorder();
        List<TsPayloadReader.DvbSubtitleInfo> infos = new ArrayList<>();
        // Two languages give two tracks on the one recorder, so each accepted packet gives two
        // samples.
        infos.add(new TsPayloadReader.DvbSubtitleInfo("en", 0, new byte[] {1}));
        infos.add(new TsPayloadReader.DvbSubtitleInfo("de", 0, new byte[] {2}));
        DvbSubtitleStreamReader reader = new DvbSubtitleStreamReader(infos);
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        assertEquals("application/dvbsubs", output.format.sampleMimeType);

        reader.packetStarted(2000, 4);
        reader.consume(new ParsableByteArray(new byte[] {0x20, 0x00, 0x0F, 0x10, 0x11}));
        reader.packetFinished();
        // Not a subtitle segment: no data identifier 0x20.
        reader.packetStarted(3000, 4);
        reader.consume(new ParsableByteArray(new byte[] {0x21, 0x00, 0x0F}));
        reader.packetFinished();

        // The first packet made one 3-byte sample per language, with its two leading bytes of 5
        // not counted: 2 × 3 = 6 bytes written. The second packet made none, so there are two
        // samples, and the second of them also carries time 2000.
        assertEquals(2, output.samples.size());
        assertEquals(2000, output.samples.get(1)[0]);
        assertEquals(3, output.samples.get(1)[1]);
        assertEquals(6, output.data.size());
    }
}
