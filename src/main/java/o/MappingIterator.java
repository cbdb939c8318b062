/*
 * Iterator adapter that applies the function lazily, once per element of the wrapped iterator, as
 * values are requested.
 */
package o;

import java.util.function.Function;

import java.util.Iterator;

public final class MappingIterator<T, R> extends BaseIterator<R>
{
    private final Iterator<? extends T> iterator;
    private final Function<? super T, ? extends R> function;
    
    public MappingIterator(final Iterator<? extends T> iterator, final Function<? super T, ? extends R> function) {
        this.iterator = iterator;
        this.function = function;
    }
    
    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }
    
    @Override
    public final R nextValue() {
        // Mapping happens only on request. An exhausted source throws from its own next before the
        // function is reached.
        return this.function.apply(this.iterator.next());
    }
}
