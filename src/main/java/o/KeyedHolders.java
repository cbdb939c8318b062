/*
 * Maps integer keys to timed holders through two parallel arrays, where keys[n] pairs with
 * values[n].
 */
package o;

public final class KeyedHolders implements HolderInfo.Lookup {
    final TimedInstanceHolder[] values;
    private final int[] keys;

    public KeyedHolders(int[] iArr, TimedInstanceHolder[] holders) {
        this.keys = iArr;
        this.values = holders;
    }

    @Override
    public final InstanceHolder find(int i) {
        // A linear scan returns the holder for the first matching key. An unknown key yields a new
        // EmptyInstanceHolder instead of null.
        int i2 = 0;
        while (true) {
            int[] iArr = this.keys;
            if (i2 < iArr.length) {
                if (i == iArr[i2]) {
                    return this.values[i2];
                }
                i2++;
            } else {
                return new EmptyInstanceHolder();
            }
        }
    }

    public final void setDuration(long j) {
        for (TimedInstanceHolder holder : this.values) {
            // Only holders whose duration differs are updated and flagged, so unchanged holders
            // keep their flag as it was.
            if (holder.duration != j) {
                holder.duration = j;
                holder.durationChanged = true;
            }
        }
    }
}
