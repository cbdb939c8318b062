/*
 * Abstract comparator whose reverse() wraps this instance in a ReverseOrdering and returns that
 * wrapper.
 */
package o;

import com.google.common.collect.ReverseOrdering;

import java.util.Comparator;

public abstract class SortOrder<T> implements Comparator<T> {
    @Override
    public abstract int compare(T left, T right);

    public <S extends T> SortOrder<S> reverse() {
        return new ReverseOrdering<>(this);
    }
}
