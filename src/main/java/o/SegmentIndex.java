/*
 * Reports an index's first and last segment numbers and whether it is explicit; EMPTY has no
 * segments, so both number getters throw NoSuchElementException.
 */
package o;

import java.util.NoSuchElementException;

public interface SegmentIndex {
    SegmentIndex EMPTY = new SegmentIndex() {
        @Override
        public final long getFirstSegmentNum() {
            throw new NoSuchElementException();
        }

        @Override
        public final long getLastSegmentNum() {
            throw new NoSuchElementException();
        }

        @Override
        public final boolean isExplicit() {
            return false;
        }
    };

    long getLastSegmentNum();
    long getFirstSegmentNum();
    boolean isExplicit();
}
