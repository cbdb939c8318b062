package o;

import io.reactivex.internal.util.NotificationLite;
import io.reactivex.Observer;

/**
 * Append-only list stored in chunks of four values; slot 4 of each chunk links to the next one.
 */
public final class LinkedArrayList<T> {
    public final int chunkSize = 4;
    /**
     * Fill count of the tail chunk only, 0 to 4; after six adds there are two chunks and size is
     * 2.
     */
    private int size;
    public final Object[] head = new Object[chunkSize + 1];
    private Object[] tail = head;

    public final void add(T value) {
        int s = this.size;
        // A full tail gets a fresh five-slot chunk linked from its slot 4, and filling restarts at
        // 0.
        if (s == 4) {
            Object[] next = new Object[5];
            this.tail[4] = next;
            this.tail = next;
            s = 0;
        }
        this.tail[s] = value;
        this.size = s + 1;
    }

    /**
     * Visits values in order until the predicate returns true.
     */
    public final void anyMatch(Predicate<? super T> predicate) {
        Object[] localObjects;
        for (localObjects = head; localObjects != null; ) {
            for (int i = 0; i < 4; i++) {
                Object localObject = localObjects[i];
                // The first null slot ends this chunk, and null values stop the walk there too.
                if (localObject == null) {
                    break;
                }
                if (predicate.test((T) localObject)) {
                    return;
                }
            }
            localObjects = (Object[]) localObjects[4];
        }
    }

    /**
     * Replays stored values to observer; true once NotificationLite.acceptFull returns true, false when
     * the chunks run out.
     */
    public final <U> boolean acceptedBy(Observer<? super U> observer) {
        Object[] localObjects = head;
        while (true) {
            if (localObjects == null) {
                return false;
            }
            for (int i = 0; i < 4; i++) {
                Object localObject = localObjects[i];
                if (localObject == null) {
                    break;
                }
                if (NotificationLite.acceptFull(localObject, observer)) {
                    return true;
                }
            }
            localObjects = (Object[]) localObjects[4];
        }
    }

    public interface Predicate<T> extends io.reactivex.functions.Predicate<T> {
        @Override
        boolean test(T paramObject);
    }
}
