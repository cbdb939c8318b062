/*
 * Collection that also returns its elements as a Set from elementSet.
 */
package app;

import java.util.Collection;
import java.util.Set;

public interface MultiCollection<E> extends Collection<E> {
    Set<E> elementSet();
}
