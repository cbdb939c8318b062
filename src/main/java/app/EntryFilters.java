package app;

/**
 * Conditions that entries are filtered by.
 */
public final class EntryFilters {
    private EntryFilters() {
    }

    public interface Condition {
        boolean matches(Entry entry);
    }

    public static class Entry {
        public boolean flag;
    }
}
