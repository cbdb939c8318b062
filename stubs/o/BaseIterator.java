package o;

/**
 * Stand-in for the stream library's iterator base that o/MappingIterator extends: next() hands out nextValue().
 */
import java.util.Iterator;

public abstract class BaseIterator<T> implements Iterator<T> {
    public abstract T nextValue();

    @Override
    public final T next() {
        return nextValue();
    }
}
