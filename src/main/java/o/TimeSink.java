/*
 * ExoPlayer subtitle decoder contract that also receives a long time value through onTimeUpdate,
 * where the parameter is named in microseconds.
 */
package o;

import com.google.android.exoplayer2.decoder.Decoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public interface TimeSink extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {
    void onTimeUpdate(long timeUs);
}
