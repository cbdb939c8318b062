/*
 * Chooses which HLS segments and parts to load next for a set of variant playlists, and builds
 * chunks that fetch encryption keys. The constructor creates separate media and key data sources
 * and an initial track selection. createIterators turns each selected variant's current playlist
 * snapshot into a SegmentIterator that starts at the position nextChunkPosition picks. evaluate
 * checks whether an already loaded part still matches the latest playlist. createChunk consults
 * keyCache first and returns null when no key load is needed, while maybeThrowLoadError raises the
 * stored loadError before any playlist refresh error.
 */
package app;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.TimestampAdjusterProvider;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

final class PlaylistChunkSource {
    final HlsExtractorFactory extractorProvider;
    /**
     * A separate source used only for key chunks in createChunk; unlike dataSource, it never gets
     * the transfer listener.
     */
    private final DataSource encryptionDataSource;
    final DataSource dataSource;
    final List<Format> muxedCaptionFormats;
    /**
     * Indexed in parallel with playlistUrls and trackGroup.formats; createChunk picks a key
     * chunk's format from here by index.
     */
    final Format[] playlistFormats;
    final HlsPlaylistTracker playlistTracker;
    final Uri[] playlistUrls;
    /**
     * Starts at -9223372036854775807, the same value that createIterators compares
     * partTargetDurationUs against.
     */
    long seekTimeUs;
    final TimestampAdjusterProvider timestampAdjusterProvider;
    final TrackGroup trackGroup;
    /**
     * Not final; it starts as a PlaylistTrackSelection, and its selection reason and data are
     * copied into every key chunk.
     */
    ChunkTrackSelection trackSelection;
    /**
     * Keyed by key URI; createChunk reads its entries map directly to skip loads for keys that are
     * already cached.
     */
    final KeyCache keyCache = new KeyCache();
    /**
     * A shared buffer handed to every EncryptedChunk; it starts as the empty array.
     */
    byte[] scratchSpace = Util.EMPTY_BYTE_ARRAY;
    boolean shouldRefreshPlaylist;
    /**
     * When non-null, maybeThrowLoadError throws it ahead of any playlist refresh error.
     */
    IOException loadError;
    /**
     * Together with shouldRefreshPlaylist, decides whether maybeThrowLoadError asks the tracker
     * for a refresh error for this URL.
     */
    Uri playlistUrl;
    boolean loadingPlaylist;
    /**
     * When false, nextChunkPosition restarts a switched track from the previous chunk's start time
     * instead of from the requested load position.
     */
    boolean usePlaylistTime;

    static final class PlaylistTrackSelection extends BaseChunkTrackSelection {
        /**
         * An index into this selection's own tracks, not into the track group.
         */
        private int selectedIndex;

        public PlaylistTrackSelection(TrackGroup trackGroup, int[] tracks) {
            super(trackGroup, tracks);
            int firstTrack = tracks[0];
            // Starts on the first track passed in, so tracks must hold at least one entry or
            // tracks[0] throws.
            this.selectedIndex = indexOf(trackGroup.formats[firstTrack]);
        }

        @Override
        public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List<? extends MediaChunk> queue, ChunkIterator[] iterators) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A selection that is not excluded is kept as it is, whatever the playback position or
            // buffer.
            if (isExcluded(this.selectedIndex, elapsedRealtime)) {
                // Fall back to the last track that is not excluded.
                for (int i = this.length - 1; i >= 0; i--) {
                    if (!isExcluded(i, elapsedRealtime)) {
                        this.selectedIndex = i;
                        return;
                    }
                }
                // Reached only when every track in the selection is excluded at this moment.
                throw new IllegalStateException();
            }
        }

        @Override
        public final int getSelectionReason() {
            // Both this reason and the null data below are copied into each EncryptedChunk that
            // createChunk builds.
            return 0;
        }

        @Override
        public final Object getSelectionData() {
            return null;
        }

        @Override
        public final int getSelectedIndex() {
            return this.selectedIndex;
        }
    }

    /**
     * A mutable holder for a chunk, its URI and a loaded flag, which start as null, null and
     * false.
     */
    public static final class KeyRequest {
        public Chunk chunk = null;
        public boolean loaded = false;
        public Uri uri = null;
    }

    /**
     * Walks list indexes 0 to size minus one; an empty list gives bounds 0 to -1, so no index is
     * valid.
     */
    static final class SegmentIterator extends BaseChunkIterator {
        private final List<HlsMediaPlaylist.SegmentBase> segments;
        private final long startTimeUs;

        public SegmentIterator(long startTimeUs, List<HlsMediaPlaylist.SegmentBase> segments) {
            super(0L, segments.size() - 1);
            this.startTimeUs = startTimeUs;
            this.segments = segments;
        }

        /**
         * Adds the playlist's start in the period to the segment's relative start: for startTimeUs
         * 10,000,000 and a relative start of 4,000,000, the result is 14,000,000.
         */
        @Override
        public final long getChunkStartTimeUs() {
            checkInBounds();
            return this.startTimeUs + this.segments.get((int) getCurrentIndex()).relativeStartTimeUs;
        }

        /**
         * The same start plus the segment's duration; with a duration of 2,000,000, the example
         * above ends at 16,000,000.
         */
        @Override
        public final long getChunkEndTimeUs() {
            checkInBounds();
            HlsMediaPlaylist.SegmentBase segment = this.segments.get((int) getCurrentIndex());
            return (this.startTimeUs + segment.relativeStartTimeUs) + segment.durationUs;
        }
    }

    /**
     * A resolved load position: a segment or part, its start time and its chunk index.
     */
    static final class ChunkPosition {
        public final int chunkIndex;
        public final boolean isPartial;
        public final HlsMediaPlaylist.SegmentBase segment;
        public final long startTimeUs;

        public ChunkPosition(HlsMediaPlaylist.SegmentBase segment, long startTimeUs, int chunkIndex) {
            this.segment = segment;
            this.startTimeUs = startTimeUs;
            this.chunkIndex = chunkIndex;
            // Only a preload Part counts as partial; a full Segment or an ordinary part never
            // does.
            this.isPartial = segment instanceof HlsMediaPlaylist.Part && ((HlsMediaPlaylist.Part) segment).isPreload;
        }
    }

    static final class EncryptedChunk extends DataLoadChunk {
        byte[] decryptedData;

        public EncryptedChunk(DataSource dataSource, LoadSpec loadSpec, Format format, int selectionReason, Object selectionData, byte[] scratchSpace) {
            super(dataSource, loadSpec, format, selectionReason, selectionData, scratchSpace);
        }

        /**
         * Keeps only the first limit bytes, so decryptedData is sized to the data read rather than
         * to the whole buffer passed in.
         */
        @Override
        public final void consume(byte[] data, int limit) {
            this.decryptedData = Arrays.copyOf(data, limit);
        }
    }

    public PlaylistChunkSource(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker, Uri[] playlistUrls, Format[] playlistFormats, DataSource.Factory dataSourceFactory, TransferListener transferListener, TimestampAdjusterProvider timestampAdjusterProvider, List<Format> muxedCaptionFormats) {
        this.extractorProvider = extractorFactory;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUrls;
        this.playlistFormats = playlistFormats;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.muxedCaptionFormats = muxedCaptionFormats;
        this.seekTimeUs = -9223372036854775807L;
        this.dataSource = dataSourceFactory.createDataSource();
        // The listener is optional and is attached only to the media data source, not to the key
        // source created next.
        if (transferListener != null) {
            this.dataSource.addTransferListener(transferListener);
        }
        this.encryptionDataSource = dataSourceFactory.createDataSource();
        this.trackGroup = new TrackGroup(playlistFormats);
        // Only formats without role flag 0x4000 are initially selectable.
        AbstractCollection initialTracks = new ArrayList<>();
        // Track indexes follow playlistUrls, so playlistFormats must be at least as long; at least
        // one format must lack the flag for the selection to have a first track.
        for (int i = 0; i < playlistUrls.length; i++) {
            if ((playlistFormats[i].roleFlags & 16384) == 0) {
                initialTracks.add(i);
            }
        }
        this.trackSelection = new PlaylistTrackSelection(this.trackGroup, Ints.toArray(initialTracks));
    }

    /**
     * Checks run in order: a stored loadError is thrown first, and only without one, with a
     * playlist URL set and a refresh pending, does the tracker get to throw.
     */
    public final void maybeThrowLoadError() throws IOException {
        IOException error = this.loadError;
        if (error != null) {
            throw error;
        }
        Uri uri = this.playlistUrl;
        if (uri != null && this.shouldRefreshPlaylist) {
            this.playlistTracker.maybeThrowPlaylistRefreshError(uri);
        }
    }

    /**
     * Returns 0 for a preload part, 1 if the chunk still matches the playlist and 2 if it does not.
     */
    public final int evaluate(PlaylistMediaChunk chunk) {
        // A partIndex of -1 marks a whole-segment chunk, which always counts as matching.
        if (chunk.partIndex == -1) {
            return 1;
        }
        int playlistIndex = -1;
        Format[] formats = this.trackGroup.formats;
        // Formats are matched by reference, so chunk.trackFormat must be one of the group's own
        // instances; otherwise playlistIndex stays -1 and the array access below throws.
        for (int i = 0; i < formats.length; i++) {
            if (chunk.trackFormat == formats[i]) {
                playlistIndex = i;
                break;
            }
        }
        Uri uri = this.playlistUrls[playlistIndex];
        HlsMediaPlaylist playlist = this.playlistTracker.getPlaylistSnapshot(uri, false);
        Objects.requireNonNull(playlist);
        // Example: mediaSequence 100 and chunkIndex 98 give -2, a segment that has left the
        // playlist, which is reported as still matching.
        int segmentIndex = (int) (chunk.chunkIndex - playlist.mediaSequence);
        if (segmentIndex < 0) {
            return 1;
        }
        // An index at or past the segment count refers to the trailing parts; with 3 segments and
        // mediaSequence 100, chunkIndex 103 reads trailingParts.
        List<HlsMediaPlaylist.Part> parts = segmentIndex < playlist.segments.size() ? playlist.segments.get(segmentIndex).parts : playlist.trailingParts;
        // A part index beyond the current list means the part is no longer listed, so the chunk is
        // reported as changed.
        if (chunk.partIndex >= parts.size()) {
            return 2;
        }
        HlsMediaPlaylist.Part part = parts.get(chunk.partIndex);
        if (part.isPreload) {
            return 0;
        }
        // The part URL is resolved against the playlist base URI before it is compared with the
        // URI the chunk was loaded from.
        Uri partUri = Uri.parse(UriUtil.resolve(playlist.baseUri, part.url));
        Uri chunkUri = chunk.dataSpec.uri;
        boolean sameUri = partUri == null ? chunkUri == null : partUri.equals(chunkUri);
        return sameUri ? 1 : 2;
    }

    /**
     * Returns one iterator per selected track, in selection order; a variant without a valid
     * snapshot gets ChunkIterator.EMPTY.
     */
    public final ChunkIterator[] createIterators(PlaylistMediaChunk previous, long loadPositionUs) {
        int previousIndex = -1;
        // Finds the previous chunk's variant by format identity; the index stays -1 when there is
        // no previous chunk or no match, which makes every track count as switching.
        if (previous != null) {
            Format[] formats = this.trackGroup.formats;
            for (int i = 0; i < formats.length; i++) {
                if (previous.trackFormat == formats[i]) {
                    previousIndex = i;
                    break;
                }
            }
        }
        int length = this.trackSelection.length();
        ChunkIterator[] iterators = new ChunkIterator[length];
        for (int i = 0; i < length; i++) {
            int playlistIndex = this.trackSelection.getIndexInTrackGroup(i);
            Uri uri = this.playlistUrls[playlistIndex];
            if (!this.playlistTracker.isSnapshotValid(uri)) {
                iterators[i] = ChunkIterator.EMPTY;
            } else {
                HlsMediaPlaylist playlist = this.playlistTracker.getPlaylistSnapshot(uri, false);
                Objects.requireNonNull(playlist);
                // The offset of this snapshot inside the period; the iterator adds it to each
                // segment's relative start.
                long startOfPlaylistInPeriodUs = playlist.startTimeUs - this.playlistTracker.getInitialStartTimeUs();
                Pair<Long, Integer> position = nextChunkPosition(previous, playlistIndex != previousIndex, playlist, startOfPlaylistInPeriodUs, loadPositionUs);
                long chunkIndex = position.first.longValue();
                int partIndex = position.second.intValue();
                int segmentIndex = (int) (chunkIndex - playlist.mediaSequence);
                List list;
                // A segmentIndex equal to the segment count is allowed, because it points past the
                // full segments straight to the trailing parts.
                if (segmentIndex >= 0 && playlist.segments.size() >= segmentIndex) {
                    List segmentList = new ArrayList<>();
                    if (segmentIndex < playlist.segments.size()) {
                        // A position inside a segment takes either the whole segment (part 0) or
                        // only its remaining parts and then moves past it; a part index beyond the
                        // segment's parts adds nothing from it.
                        if (partIndex != -1) {
                            HlsMediaPlaylist.Segment segment = playlist.segments.get(segmentIndex);
                            if (partIndex == 0) {
                                segmentList.add(segment);
                            } else if (partIndex < segment.parts.size()) {
                                List<HlsMediaPlaylist.Part> parts = segment.parts;
                                segmentList.addAll(parts.subList(partIndex, parts.size()));
                            }
                            segmentIndex++;
                        }
                        // Example: mediaSequence 100, five segments, chunkIndex 102 and partIndex
                        // 2 of a four-part segment give parts 2 and 3, then segments 3 and 4, then
                        // every trailing part.
                        segmentList.addAll(playlist.segments.subList(segmentIndex, playlist.segments.size()));
                        // After the full segments, the trailing parts are taken starting from the
                        // first one.
                        partIndex = 0;
                    }
                    // Trailing parts are added only when partTargetDurationUs differs from
                    // -9223372036854775807; a whole-segment position (-1) then starts at trailing
                    // part 0.
                    if (playlist.partTargetDurationUs != -9223372036854775807L) {
                        if (partIndex == -1) {
                            partIndex = 0;
                        }
                        if (partIndex < playlist.trailingParts.size()) {
                            segmentList.addAll(playlist.trailingParts.subList(partIndex, playlist.trailingParts.size()));
                        }
                    }
                    list = Collections.unmodifiableList(segmentList);
                } else {
                    // A position before the playlist or beyond its trailing region yields an empty
                    // iterator.
                    list = ImmutableList.of();
                }
                iterators[i] = new SegmentIterator(startOfPlaylistInPeriodUs, list);
            }
        }
        return iterators;
    }

    /**
     * Returns the chunk index and the part index to load next for one variant, with -1 as the part
     * index for a whole segment.
     */
    final Pair<Long, Integer> nextChunkPosition(PlaylistMediaChunk previous, boolean switchingTrack, HlsMediaPlaylist playlist, long startOfPlaylistInPeriodUs, long loadPositionUs) {
        int partIndex = -1;
        // Continuing on the same variant: a completed whole segment moves to the next chunk index,
        // a completed part moves to the next part of the same chunk, and an unfinished load is
        // retried at its own position.
        if (previous != null && !switchingTrack) {
            Pair<Long, Integer> pair;
            if (previous.loadCompleted) {
                long nextChunkIndex = previous.partIndex == -1 ? previous.getNextChunkIndex() : previous.chunkIndex;
                int nextPartIndex = previous.partIndex != -1 ? previous.partIndex + 1 : partIndex;
                pair = new Pair<>(nextChunkIndex, nextPartIndex);
            } else {
                pair = new Pair<>(previous.chunkIndex, previous.partIndex);
            }
            return pair;
        }
        long durationUs = playlist.durationUs;
        // On a track switch, the previous chunk's start time replaces the requested position
        // unless usePlaylistTime is set.
        if (previous != null && !this.usePlaylistTime) {
            loadPositionUs = previous.startTimeUs;
        }
        // Without an end tag, a position at or past the playlist's end waits for the next segment:
        // with mediaSequence 100 and five segments, this returns chunk 105 and part -1.
        if (!playlist.hasEndTag && loadPositionUs >= durationUs + startOfPlaylistInPeriodUs) {
            return new Pair<>(playlist.mediaSequence + playlist.segments.size(), -1);
        }
        long targetPositionUs = loadPositionUs - startOfPlaylistInPeriodUs;
        List<HlsMediaPlaylist.Segment> segments = playlist.segments;
        boolean live = this.playlistTracker.isLive();
        // The search clamps to the first segment unless the tracker is live and a previous chunk
        // exists; then a target before the first segment gives -1, which yields chunk
        // mediaSequence - 1 and part -1.
        boolean stayInBounds = !live || previous == null;
        int segmentPosition = Util.binarySearchFloor(segments, Long.valueOf(targetPositionUs), true, stayInBounds);
        long chunkIndex = segmentPosition + playlist.mediaSequence;
        // Parts are looked up only when the search found a segment.
        if (segmentPosition >= 0) {
            HlsMediaPlaylist.Segment segment = playlist.segments.get(segmentPosition);
            List<HlsMediaPlaylist.Part> parts;
            // A target past the end of the found segment lies in the trailing parts that follow
            // the last full segment.
            if (targetPositionUs < segment.relativeStartTimeUs + segment.durationUs) {
                parts = segment.parts;
            } else {
                parts = playlist.trailingParts;
            }
            for (int i = 0; i < parts.size(); i++) {
                HlsMediaPlaylist.Part part = parts.get(i);
                // Takes the first part whose span covers the target; only an independent part is
                // chosen, otherwise the whole segment stays selected with part -1.
                if (targetPositionUs < part.relativeStartTimeUs + part.durationUs) {
                    if (part.isIndependent) {
                        // Trailing parts belong to the chunk after the last segment, so the chunk
                        // index moves up by 1.
                        chunkIndex += parts == playlist.trailingParts ? 1L : 0L;
                        partIndex = i;
                    }
                    break;
                }
            }
        }
        return new Pair<>(chunkIndex, partIndex);
    }

    /**
     * Returns a key-loading chunk for uri, or null when uri is null or its key is already cached;
     * i indexes playlistFormats for the chunk's format.
     */
    final Chunk createChunk(Uri uri, int i) {
        if (uri == null) {
            return null;
        }
        AbstractMap cachedKeys = this.keyCache.entries;
        Objects.requireNonNull(uri);
        // A cached key is removed and stored again through keyCache.put, and no load is needed.
        byte[] bArr = (byte[]) cachedKeys.remove(uri);
        if (bArr != null) {
            this.keyCache.put(uri, bArr);
            return null;
        }
        DataSource source = this.encryptionDataSource;
        LoadSpec.Builder builder = new LoadSpec.Builder();
        builder.uri = uri;
        // The request carries flag value 1 and is read through the key data source, with the
        // current selection's reason and data.
        builder.flags = 1;
        return new EncryptedChunk(source, builder.build(), this.playlistFormats[i], this.trackSelection.getSelectionReason(), this.trackSelection.getSelectionData(), this.scratchSpace);
    }
}
