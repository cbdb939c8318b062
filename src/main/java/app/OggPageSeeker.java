package app;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

/** Seeks within an Ogg stream by granule position (OggStreamReader). */
interface OggPageSeeker {
    SeekMap createSeekMap();

    /** A byte position to continue reading from, or a negative value when no seek is pending. */
    long read(ExtractorInput input) throws IOException;

    void startSeek(long targetGranule);
}
