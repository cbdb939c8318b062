package o;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

/**
 * Subtitle decoder that also takes playback time updates in microseconds.
 */
public interface TimeSink extends MediaDecoder<TextInputBuffer, TextOutputBuffer, SubtitleDecoderException> {
    void onTimeUpdate(long timeUs);
}
