package o;

/**
 * Identifies a period of a source: its uid, its group and item indexes (-1 when it is no ad),
 * the sequence number of its window and the index of the next group (-1 when none).
 */
public class BasePeriodKey {
    public final Object uid;
    public final int groupIndex;
    public final int itemIndex;
    public final long sequenceNumber;
    public final int nextGroupIndex;

    public BasePeriodKey(Object uid) {
        this(uid, -1L);
    }

    public BasePeriodKey(Object uid, long sequenceNumber) {
        this(uid, -1, -1, sequenceNumber, -1);
    }

    public BasePeriodKey(Object uid, long sequenceNumber, int nextGroupIndex) {
        this(uid, -1, -1, sequenceNumber, nextGroupIndex);
    }

    public BasePeriodKey(Object uid, int groupIndex, int itemIndex, long sequenceNumber) {
        this(uid, groupIndex, itemIndex, sequenceNumber, -1);
    }

    protected BasePeriodKey(BasePeriodKey other) {
        this(other.uid, other.groupIndex, other.itemIndex, other.sequenceNumber, other.nextGroupIndex);
    }

    private BasePeriodKey(Object uid, int groupIndex, int itemIndex, long sequenceNumber, int nextGroupIndex) {
        this.uid = uid;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.sequenceNumber = sequenceNumber;
        this.nextGroupIndex = nextGroupIndex;
    }

    /**
     * A copy with another uid, or this key when the uid is the same.
     */
    public BasePeriodKey withUid(Object newUid) {
        return uid.equals(newUid) ? this : new BasePeriodKey(newUid, groupIndex, itemIndex, sequenceNumber, nextGroupIndex);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasePeriodKey)) {
            return false;
        }
        BasePeriodKey key = (BasePeriodKey) other;
        return uid.equals(key.uid) && groupIndex == key.groupIndex && itemIndex == key.itemIndex
                && sequenceNumber == key.sequenceNumber && nextGroupIndex == key.nextGroupIndex;
    }

    @Override
    public int hashCode() {
        int result = 527 + uid.hashCode();
        result = 31 * result + groupIndex;
        result = 31 * result + itemIndex;
        result = 31 * result + (int) sequenceNumber;
        return 31 * result + nextGroupIndex;
    }
}
