/*
 * Declares the calls made to a progressive stream's extractor: init with the reader, uri, response
 * headers, start position, length and output, then repeated reads that can set a position in the
 * PositionHolder, plus seeks and a final release.
 */
package o;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Extracts the media of a progressive stream: chosen on init, then read and sought.
 */
public interface MediaExtractorAdapter {
    void init(DataReader dataReader, Uri uri, Map<String, List<String>> responseHeaders, long position, long length, ExtractorOutput output) throws IOException;

    void release();

    void disableSeeking();

    long getCurrentInputPosition();

    void seek(long position, long timeUs);

    int read(PositionHolder positionHolder) throws IOException;
}
