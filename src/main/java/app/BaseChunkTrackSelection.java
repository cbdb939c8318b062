package app;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.MediaChunk;

import java.util.List;

/**
 * A selection of some tracks of a group, in the order given; a track can be excluded for a while
 * (app.PlaylistChunkSource's playlist selection). Subclasses choose the selected track.
 */
abstract class BaseChunkTrackSelection implements ChunkTrackSelection {
    protected final TrackGroup group;
    protected final int length;
    private final int[] tracks;
    private final long[] excludeUntilTimes;

    BaseChunkTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
        this.length = tracks.length;
        this.excludeUntilTimes = new long[tracks.length];
    }

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List<? extends MediaChunk> queue, ChunkIterator[] iterators);

    public abstract int getSelectedIndex();

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    /** The selection index of the format, or -1 if none of the selected tracks has it. */
    public final int indexOf(Format format) {
        for (int i = 0; i < length; i++) {
            if (group.formats[tracks[i]] == format) {
                return i;
            }
        }
        return -1;
    }

    /** Excludes the track at the selection index for the duration, from now. */
    public final void exclude(int index, long durationMs) {
        excludeUntilTimes[index] = Math.max(excludeUntilTimes[index], SystemClock.elapsedRealtime() + durationMs);
    }

    protected final boolean isExcluded(int index, long nowMs) {
        return excludeUntilTimes[index] > nowMs;
    }
}
