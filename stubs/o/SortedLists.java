package o;

/**
 * Stand-in for the library's sorted-list search that o/LongKeyIndex calls; hands on to ExoPlayer's Util.binarySearchFloor (the greatest index whose key is at most the value, -1 if none).
 */
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public final class SortedLists {
    private SortedLists() {
    }

    public static final class Search {
        private Search() {
        }

        public static <T extends Comparable<? super T>> int binarySearch(List<? extends Comparable<? super T>> list, T value, boolean stayInBounds) {
            return Util.binarySearchFloor(list, value, true, stayInBounds);
        }
    }
}
