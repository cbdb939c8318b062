/*
 * Presents any array, primitive or not, as a read-only List by reading elements and length through
 * java.lang.reflect.Array on each call, so later array changes show through.
 */
package o;

import java.lang.reflect.Array;
import java.util.AbstractList;

final class ArrayWrapperList extends AbstractList<Object> {
    private final Object array;

    ArrayWrapperList(Object obj) {
        this.array = obj;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        return Array.get(this.array, i);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return Array.getLength(this.array);
    }
}
