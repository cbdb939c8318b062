/*
 * Adds the second argument to the first, which must be a List; any other type throws
 * ClassCastException.
 */
package o;

import java.util.function.BiConsumer;

import java.util.List;

public final class ListAccumulator implements BiConsumer {
	@Override // java.util.function.BiConsumer
	public final void accept(Object list, Object element) {
		((List) list).add(element);
	}
}
