package o;

import java.util.ListIterator;

/**
 * An implementation of {@link java.util.ListIterator} that does not support add() or set().
 */
public abstract class ImmutableListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {

    /**
     * Subclasses supply navigation. add and set are final here, so no subclass can make them
     * mutate.
     */
    protected ImmutableListIterator() {}

    /** Guaranteed to throw an exception and leave the collection unmodified. */
    @Deprecated
    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    /** Guaranteed to throw an exception and leave the collection unmodified. */
    @Deprecated
    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
