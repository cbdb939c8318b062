/*
 * Holds a timestamp and a list of named entries, each spanning a start and an end value. The
 * fields are final, but the list is stored as passed, without copying.
 */
package o;

import java.util.List;

public final class Result {

    public final long timestamp;
    public final List<Entry> entries;

    public Result(long timestamp, List<Entry> entries) {
        this.timestamp = timestamp;
        this.entries = entries;
    }

    public final static class Entry {

        public final String name;
        public final long start;
        public final long end;

        public Entry(String name, long start, long end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }
    }
}
