/*
 * Holds two arrays and checks, for one index, whether both arrays hold entries equal to those of
 * another snapshot. `size` is the length of `scrolls`, and the third constructor argument is
 * ignored.
 */
package o;

public final class ArraySnapshot {
    public final com.google.android.exoplayer2.RendererConfiguration[] scrolls;
    public final com.google.android.exoplayer2.trackselection.ExoTrackSelection[] overlays;
    public final int size;

    public ArraySnapshot(com.google.android.exoplayer2.RendererConfiguration[] scrolls, com.google.android.exoplayer2.trackselection.ExoTrackSelection[] overlays, Object obj) {
        this.scrolls = scrolls;
        // Only `overlays` is cloned, so later writes to the caller's overlays array stay hidden
        // from this snapshot. Writes to the `scrolls` array still show through. A null array
        // throws `NullPointerException`.
        this.overlays = overlays.clone();
        this.size = scrolls.length;
    }

    /**
     * Returns false for a null snapshot. Otherwise it compares `scrolls`, then `overlays`, at
     * index `n`, where two nulls count as equal. An `n` outside either array throws
     * `ArrayIndexOutOfBoundsException`.
     */
    public final boolean sameAt(ArraySnapshot arraySnapshot, int n) {
        boolean same = false;
        if (arraySnapshot == null) {
            return false;
        }
        Object mine = this.scrolls[n];
        Object theirs = arraySnapshot.scrolls[n];
        boolean equal = mine == null ? theirs == null : mine.equals(theirs);
        if (equal) {
            mine = this.overlays[n];
            theirs = arraySnapshot.overlays[n];
            equal = mine == null ? theirs == null : mine.equals(theirs);
        }
        if (equal) {
            same = true;
        }
        return same;
    }
}
