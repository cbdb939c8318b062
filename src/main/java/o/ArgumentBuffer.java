/*
 * Records typed arguments in per-slot arrays and replays them onto another ArgumentBinder, reusing
 * buffers through a pool keyed by capacity. obtain hands out the smallest pooled buffer whose
 * capacity is at least the requested count, or allocates a new one, and release returns it. Each
 * bind call sets a slot's type tag and value, and bindTo forwards slots 1 through count to the
 * matching bind method.
 */
package o;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ArgumentBuffer implements BindableQuery, ArgumentBinder {

    // sorted map of reusable buffers of various sizes
    private static TreeMap<Integer, ArgumentBuffer> pool = new TreeMap<>();

    // per-slot type: 1 null, 2 long, 3 double, 4 string, 5 blob
    private final int types[];
    private volatile String name;
    private int count;
    final int capacity;

    // indexed from 1, one slot per argument
    final long longs[];
    final double doubles[];
    final String strings[];
    final byte blobs[][];

    public static ArgumentBuffer obtain(final String name, final int count) {
        ArgumentBuffer buffer;
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity not below count. For example, asking for 3
            // when buffers of 2 and 5 are pooled yields the 5-slot buffer, whose count becomes 3.
            final Map.Entry<Integer, ArgumentBuffer> entry = pool.ceilingEntry(count);
            if (entry != null) {
                // Removing the entry keeps two callers from holding the same buffer.
                pool.remove(entry.getKey());
                buffer = entry.getValue();
                buffer.name = name;
                buffer.count = count;
                return buffer;
            }
        }

        buffer = new ArgumentBuffer(count);
        buffer.name = name;
        buffer.count = count;
        return buffer;
    }

    private ArgumentBuffer(final int count) {
        super();
        this.capacity = count;
        // Each array gets count + 1 entries so that index count is valid, and slot 0 stays unused.
        this.types = new int[count + 1];
        this.longs = new long[count + 1];
        this.doubles = new double[count + 1];
        this.strings = new String[count + 1];
        this.blobs = new byte[count + 1][];
    }

    public final void release() {
        synchronized (pool) {
            // uses a sorted map of pools of various sizes
            pool.put(this.capacity, this);
            if (pool.size() > 15) {
                // don't let too many bucket of various sizes build up
                int idx = pool.size() - 10;
                final Iterator<Integer> sizes = pool.descendingKeySet().iterator();
                while (idx > 0) {
                    sizes.next();
                    sizes.remove();
                    idx--;
                }
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final void bindTo(final ArgumentBinder compiled) {
        for (int n = 1; n <= this.count; n++) {
            // A tag of 0 matches no case, so that slot is skipped. Tags are not reset when a
            // buffer is reused.
            switch (this.types[n]) {
                case 1:
                    compiled.bindNull(n);
                    break;
                case 2:
                    compiled.bindLong(n, this.longs[n]);
                    break;
                case 3:
                    compiled.bindDouble(n, this.doubles[n]);
                    break;
                case 4:
                    compiled.bindString(n, this.strings[n]);
                    break;
                case 5:
                    compiled.bindBlob(n, this.blobs[n]);
                    break;
            }
        }
    }

    @Override
    public final void close() {

    }

    @Override
    public final void bindNull(final int index) {
        this.types[index] = 1;
    }

    @Override
    public final void bindLong(final int index, final long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }

    @Override
    public final void bindDouble(final int index, final double value) {
        this.types[index] = 3;
        this.doubles[index] = value;
    }

    @Override
    public final void bindString(final int index, final String value) {
        this.types[index] = 4;
        this.strings[index] = value;
    }

    @Override
    public final void bindBlob(final int index, final byte[] value) {
        this.types[index] = 5;
        // The array is stored by reference, not copied.
        this.blobs[index] = value;
    }
}
