/*
 * Holds parallel per-sample arrays tied to an Allocation and finds flagged entries around a value
 * by binary search on offsets and then a linear scan.
 */
package o;

import com.google.android.exoplayer2.upstream.Allocation;

final class SampleChunk {
    public final Allocation pool;
    public final long[] timesUs;
    public final int[] flags;
    public final int size;
    public final long[] offsets;
    public final int[] keyFlags;
    public final long endTime;
    public final int length;

    /**
     * All four arrays must match offsets in length or IllegalArgumentException is thrown; the
     * arrays are stored as given, not copied.
     */
    public SampleChunk(Allocation allocation, long[] timesUs, int[] flags, int size, long[] offsets, int[] keyFlags, long endTime) {
        if (flags.length != offsets.length) {
            throw new IllegalArgumentException();
        }
        if (timesUs.length != offsets.length) {
            throw new IllegalArgumentException();
        }
        if (keyFlags.length != offsets.length) {
            throw new IllegalArgumentException();
        }
        this.pool = allocation;
        this.timesUs = timesUs;
        this.flags = flags;
        this.size = size;
        this.offsets = offsets;
        this.keyFlags = keyFlags;
        this.endTime = endTime;
        this.length = timesUs.length;
        if (keyFlags.length > 0) {
            // mark the last entry
            int last = keyFlags.length - 1;
            // Mutates the caller's array in place, e.g. a final flag of 1 becomes 1 | (1 << 29) =
            // 536870913; the low bit is kept.
            keyFlags[last] = (1 << 29) | keyFlags[last];
        }
    }

    public final int findPreviousKeyframe(long value) {
        // Walks backward from the floor index to the nearest entry whose low bit is set; a
        // negative start skips the loop and returns -1.
        for (int i = SearchUtils.LongArrays.binarySearchFloor(this.offsets, value, false); i >= 0; i--) {
            if ((this.keyFlags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public final int findNextKeyframe(long value) {
        // Walks forward from the ceiling index; a start at or past offsets.length, or no set low
        // bit, returns -1.
        for (int i = SearchUtils.LongArrays.binarySearchCeil(this.offsets, value, true); i < this.offsets.length; i++) {
            if ((this.keyFlags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
