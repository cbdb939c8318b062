package o;

import java.util.List;

public final class ListAccumulator implements Accumulator {
	@Override // o.Accumulator
	public final void accept(Object list, Object element) {
		((List) list).add(element);
	}
}
