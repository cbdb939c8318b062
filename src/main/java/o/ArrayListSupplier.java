/*
 * Supplies a new, empty ArrayList on every call to get.
 */
package o;

import java.util.ArrayList;

public final class ArrayListSupplier implements ValueSupplier {
	@Override // o.ValueSupplier
	public final Object get() {
		return new ArrayList<>();
	}
}
