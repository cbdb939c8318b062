package app;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** J24, a rule playback rests on: ID3 tags at the head of a media file are decoded (the first) and skipped (all of them). */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {

    private static byte[] id3Tag(String frameId, String text) {
        byte[] value = text.getBytes(StandardCharsets.ISO_8859_1);
        int frameSize = 1 + value.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I'); out.write('D'); out.write('3');
        out.write(4); out.write(0); out.write(0);
        int size = 10 + frameSize;
        // Synchsafe: seven bits a byte.
        out.write((size >> 21) & 0x7F); out.write((size >> 14) & 0x7F); out.write((size >> 7) & 0x7F); out.write(size & 0x7F);
        out.write(frameId.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write((frameSize >> 21) & 0x7F); out.write((frameSize >> 14) & 0x7F); out.write((frameSize >> 7) & 0x7F); out.write(frameSize & 0x7F);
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
        file.write(new byte[] {(byte) 0xFF, (byte) 0xFB, 0, 0});
        byte[] bytes = file.toByteArray();
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        source.open(new DataSpec(Uri.EMPTY));
        DefaultExtractorInput input = new DefaultExtractorInput(source, 0, C.LENGTH_UNSET);

        Metadata metadata = new Id3MetadataPeeker().peekId3Data(input, null);

        assertEquals(1, metadata.length());
        assertEquals("Keynote", ((TextInformationFrame) metadata.get(0)).value);
        assertEquals(first.length + second.length, input.getPeekPosition());
        assertEquals(0, input.getPosition());
    }
}
