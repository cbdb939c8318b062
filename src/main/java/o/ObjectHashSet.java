package o;

public final class ObjectHashSet<T> {
    private static final int DEFAULT_INITIAL_CAPACITY = 16;
    private static final float DEFAULT_LOAD_FACTOR = .75f;

    // the current table. every entry is key
    public T[] table;
    // the number of keys currently in the table
    public int size;
    // table.length - 1, used to wrap slot indices
    public int mask;
    // next resize-value
    public int threshold;

    public final float loadFactor = DEFAULT_LOAD_FACTOR;

    /**
     * With the default of 16 the table gets capacity 16, mask 15 and threshold 12.
     */
    public ObjectHashSet() {
        int initialCapacity = DEFAULT_INITIAL_CAPACITY;

        // smallest power of two that is not smaller than DEFAULT_INITIAL_CAPACITY
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(initialCapacity - 1));

        mask = capacity - 1;
        threshold = (int) (capacity * DEFAULT_LOAD_FACTOR);
        table = (T[]) new Object[capacity];
    }

    @SuppressWarnings("unchecked")
    public final boolean shiftKeys(int slot, T[] table, int mask) {
        // Precondition: "slot" holds a key, since size drops before anything is cleared.
        size--;
        // Clears "slot" and moves later keys of the same linear probing run back,
        // so that they can still be found.

        T temp = null;
        for (;;) {
            int last = slot;
            // "slot" will hold the slot of the key we need to move
            for (;;) {
                slot = (slot + 1) & mask;
                if ((temp = table[slot]) == null) {
                    table[last] = null;
                    return true;
                }
                // Recomputes the key's home slot: multiply the hash, fold the high half into the
                // low half, then mask.
                int hash = temp.hashCode() * -1640531527;
                int desiredSlot = (hash ^ hash >>> 16) & mask;

                // The key may fill "last" only if its home slot lies outside the cyclic range
                // (last, slot]. The second branch covers a run that wraps past the end of the
                // table.
                if (last <= slot ? last >= desiredSlot || desiredSlot > slot : last >= desiredSlot && desiredSlot > slot) {
                    break;
                }
            }
            // The vacated slot becomes the new hole, and the scan continues from it.
            table[last] = temp;
        }
    }

}
