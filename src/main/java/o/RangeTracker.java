package o;

public class RangeTracker {

    /**
     * the current range, updated by update and setFixed
     */
    public int startValue = 0;
    public int endValue = 0;

    /**
     * the values last passed to update, stored as given, even when they are
     * Integer.MIN_VALUE or applied reversed
     */
    public int lastStart = Integer.MIN_VALUE;
    public int lastEnd = Integer.MIN_VALUE;

    /**
     * the values last set by setFixed
     */
    public int fixedStart = 0;
    public int fixedEnd = 0;

    /**
     * when set, update applies its start value to endValue and its end value to startValue
     */
    public boolean reversed = false;

    /**
     * set to true by update, set to false by setFixed or initially
     */
    public boolean updated = false;

    /**
     * Integer.MIN_VALUE in either argument leaves that side of the range unchanged, though it is
     * still recorded in lastStart or lastEnd.
     */
    public final void update(int newStart, int newEnd) {
        this.lastStart = newStart;
        this.lastEnd = newEnd;
        this.updated = true;

        if (this.reversed) {
            // In reversed mode, update(3, 7) sets startValue to 7 and endValue to 3.
            if (newEnd != Integer.MIN_VALUE) startValue = newEnd;
            if (newStart != Integer.MIN_VALUE) endValue = newStart;
        } else {
            if (newStart != Integer.MIN_VALUE) startValue = newStart;
            if (newEnd != Integer.MIN_VALUE) endValue = newEnd;
        }
    }

    public final void setFixed(int start, int end) {
        // lastStart, lastEnd and reversed are not touched here, and MIN_VALUE again skips that
        // side.
        this.updated = false;
        if (start != Integer.MIN_VALUE) this.startValue = this.fixedStart = start;
        if (end != Integer.MIN_VALUE) this.endValue = this.fixedEnd = end;
    }
}
