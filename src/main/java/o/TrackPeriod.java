/*
 * Contract for a media period that prepares its tracks, selects among them, seeks and loads
 * buffered data. It extends ContinuousLoader, and several of its loading methods restate members
 * of that interface. Its Callback adds onPrepared to the ContinuousLoader callback, which is typed
 * to TrackPeriod.
 */
package o;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.io.IOException;

public interface TrackPeriod extends ContinuousLoader {
    @Override
    long getBufferedPosition();

    long adjustSeekPosition(long positionUs, SeekParameters options);

    /**
     * The arrays are passed together, so they line up by index; the returned long is a position in
     * microseconds, like positionUs.
     */
    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreams, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    void prepare(Callback callback, long positionUs);

    long readDiscontinuity();

    long seekTo(long positionUs);

    void checkPrepareError() throws IOException;

    @Override
    boolean isLoading();

    @Override
    boolean continueLoading(long positionUs);

    @Override
    long getNextLoadPosition();

    TrackGroupArray getTrackGroups();

    @Override
    void reevaluateBuffer(long positionUs);

    /**
     * onPrepared receives the period itself, which matches the type parameter given to the
     * ContinuousLoader callback.
     */
    interface Callback extends ContinuousLoader.Callback<TrackPeriod> {
        void onPrepared(TrackPeriod period);
    }
}
