/*
 * Callback for a rendered frame, given its presentation and release times and its formats.
 */
package app;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public interface FrameListener {
    void onFrameRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
