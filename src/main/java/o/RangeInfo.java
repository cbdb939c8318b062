/*
 * Immutable value holding a target id, four long fields and three flags. It provides
 * copy-on-change methods for start and end, and value-based equals and hashCode.
 */
package o;

final class RangeInfo {
    public final Targets.Id target;
    public final long start;
    public final long end;
    public final long step;
    public final long limit;
    public final boolean enabled;
    public final boolean visible;
    public final boolean locked;

    RangeInfo(Targets.Id target, long start, long end, long step, long limit, boolean enabled, boolean visible, boolean locked) {
        this.target = target;
        this.start = start;
        this.end = end;
        this.step = step;
        this.limit = limit;
        this.enabled = enabled;
        this.visible = visible;
        this.locked = locked;
    }

    /**
     * Returns this same instance when start is unchanged, so a reference comparison shows that
     * nothing changed. For example, withStart(3) on a range starting at 3 returns this.
     */
    public final RangeInfo withStart(long start) {
        return start == this.start ? this : new RangeInfo(this.target, start, this.end, this.step, this.limit, this.enabled, this.visible, this.locked);
    }

    /**
     * Like withStart, this only allocates a new instance when end actually differs.
     */
    public final RangeInfo withEnd(long end) {
        return end == this.end ? this : new RangeInfo(this.target, this.start, end, this.step, this.limit, this.enabled, this.visible, this.locked);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RangeInfo other = (RangeInfo)o;
            if (this.start == other.start && this.end == other.end && this.step == other.step && this.limit == other.limit && this.enabled == other.enabled && this.visible == other.visible && this.locked == other.locked) {
                Targets.Id thisTarget = this.target;
                Targets.Id otherTarget = other.target;
                // Two null targets count as equal; a null target never equals a non-null one.
                return thisTarget == null ? otherTarget == null : thisTarget.equals(otherTarget);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // target must be non-null here, or this dereference throws NullPointerException.
        int targetHash = this.target.hashCode();
        // The int casts keep only the low 32 bits of each long, so start values 1 and 4294967297
        // contribute the same amount. Each boolean adds 1 or 0, and 527 equals 17 times 31.
        return (((((((targetHash + 527) * 31 + (int)this.start) * 31 + (int)this.end) * 31 + (int)this.step) * 31 + (int)this.limit) * 31 + (this.enabled ? 1 : 0)) * 31 + (this.visible ? 1 : 0)) * 31 + (this.locked ? 1 : 0);
    }

}
