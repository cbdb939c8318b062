/*
 * Maps each track group of a period onto the renderer that supports it best, then lets a subclass
 * choose configurations and tracks from that mapping. selectTracks scores every renderer for every
 * group and files each group under its winner or under an extra unmapped slot. It then trims the
 * per-renderer arrays to their filled length and wraps them in a MappedTrackInfo. That info, the
 * per-format support arrays and each renderer's mixed support go to buildPairs, whose pair becomes
 * the TrackSelectionResult.
 */
package app;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class RendererMappingSelector extends BaseTrackSelector {

    /**
     * Per-renderer view of the mapping: rendererSupports and trackGroupArrays are parallel arrays
     * indexed by renderer, and rendererCount is taken from the supports length.
     */
    public static final class MappedTrackInfo {
        public final int rendererCount;
        public final int[] rendererSupports;
        public final TrackGroupArray[] trackGroupArrays;

        MappedTrackInfo(int[] supports, TrackGroupArray[] groupArrays) {
            this.rendererSupports = supports;
            this.trackGroupArrays = groupArrays;
            this.rendererCount = supports.length;
        }
    }

    /**
     * Subclass hook called by selectTracks; formatSupports is indexed by renderer, then group,
     * then format, and is already trimmed to each renderer's groups.
     */
    protected abstract Pair<RendererConfig[], TrackChoice[]> buildPairs(MappedTrackInfo mappedTrackInfo, int[][][] formatSupports, int[] mixedSupports) throws ExoPlaybackException;

    @Override
    public final TrackSelectionResult selectTracks(RendererAbilities[] renderers, TrackGroupArray groupArray, MediaSupplier.PeriodId periodId, PlaybackTimeline timeline) throws ExoPlaybackException {
        // One extra slot past the last renderer collects groups no renderer supports. Each row is
        // sized to the full group count because every group could land on one renderer.
        int[] groupCounts = new int[(renderers.length + 1)];
        TrackGroup[][] groupsByRenderer = new TrackGroup[(renderers.length + 1)][];
        int[][][] supportsByRenderer = new int[(renderers.length + 1)][][];
        for (int i = 0; i < groupsByRenderer.length; i++) {
            groupsByRenderer[i] = new TrackGroup[groupArray.length];
            supportsByRenderer[i] = new int[groupArray.length][];
        }
        int[] mixedSupports = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            mixedSupports[i] = renderers[i].getMixedSupport();
        }
        for (int g = 0; g < groupArray.length; g++) {
            TrackGroup trackGroup = groupArray.trackGroups[g];
            int trackType = MimeTypeUtils.getTrackType(trackGroup.formats[0].addOnContextAvailableListener);
            int bestRenderer = renderers.length;
            int bestLevel = 0;
            boolean bestUnassociated = true;
            for (int r = 0; r < renderers.length; r++) {
                RendererAbilities renderer = renderers[r];
                int level = 0;
                for (int f = 0; f < trackGroup.length; f++) {
                    // A renderer's level for a group is the highest low-three-bit support value
                    // over all the group's formats.
                    level = Math.max(level, renderer.supportFor(trackGroup.formats[f]) & 7);
                }
                boolean unassociated = true;
                // A renderer counts as associated once an earlier group in this loop has been
                // filed under it.
                if (groupCounts[r] != 0) {
                    unassociated = false;
                }
                // Only a strictly higher level wins, so ties keep the earlier renderer and a group
                // at level 0 everywhere stays in the unmapped slot. For track type 5, an equal
                // level also moves the group from an associated best renderer to an unassociated
                // one. Example: levels 3 and 4 from renderers 0 and 1 pick renderer 1.
                if (level > bestLevel || (level == bestLevel && trackType == 5 && !bestUnassociated && unassociated)) {
                    bestUnassociated = unassociated;
                    bestLevel = level;
                    bestRenderer = r;
                }
            }
            int[] formatSupport;
            if (bestRenderer != renderers.length) {
                RendererAbilities bestAbilities = renderers[bestRenderer];
                int[] supports = new int[trackGroup.length];
                for (int f = 0; f < trackGroup.length; f++) {
                    supports[f] = bestAbilities.supportFor(trackGroup.formats[f]);
                }
                formatSupport = supports;
            } else {
                formatSupport = new int[trackGroup.length];
            }
            groupsByRenderer[bestRenderer][groupCounts[bestRenderer]] = trackGroup;
            supportsByRenderer[bestRenderer][groupCounts[bestRenderer]] = formatSupport;
            groupCounts[bestRenderer] = groupCounts[bestRenderer] + 1;
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[renderers.length];
        String[] rendererNames = new String[renderers.length];
        int[] rendererSupports = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            int count = groupCounts[i];
            // Rows are cut to the number of groups actually filed, so buildPairs sees no trailing
            // nulls.
            rendererTrackGroups[i] = new TrackGroupArray(Utils.ArrayUtils.copyOf(groupsByRenderer[i], count));
            supportsByRenderer[i] = Utils.ArrayUtils.copyOf(supportsByRenderer[i], count);
            rendererNames[i] = renderers[i].getName();
            rendererSupports[i] = renderers[i].getSupport();
        }
        int unmappedCount = groupCounts[renderers.length];
        TrackGroupArray unmappedTrackGroups = new TrackGroupArray(Utils.ArrayUtils.copyOf(groupsByRenderer[renderers.length], unmappedCount));
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(rendererSupports, rendererTrackGroups);
        Pair<RendererConfig[], TrackChoice[]> pairs = buildPairs(mappedTrackInfo, supportsByRenderer, mixedSupports);
        return new TrackSelectionResult(pairs.first, pairs.second, mappedTrackInfo);
    }
}
