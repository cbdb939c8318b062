/*
 * A shared, stateless condition that accepts an entry exactly when its flag field is true.
 */
package app;

public final class ReadFlagPredicate implements EntryFilters.Condition {
    public static final ReadFlagPredicate INSTANCE = new ReadFlagPredicate();

    private ReadFlagPredicate() {
    }

    @Override
    public final boolean matches(EntryFilters.Entry entry) {
        return entry.flag;
    }
}
