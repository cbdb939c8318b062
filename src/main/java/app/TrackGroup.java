package app;

import com.google.android.exoplayer2.Format;

/**
 * A group of formats of one content (app.PlaylistChunkSource's variants), read by index. ExoPlayer's
 * TrackGroup keeps its formats private.
 */
final class TrackGroup {
    final int length;
    final Format[] formats;

    TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
