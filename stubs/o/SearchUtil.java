package o;

/**
 * Stand-in for the library's array search that o/TableSeekMap calls; hands on to ExoPlayer's Util.binarySearchFloor, kept within the array.
 */
import com.google.android.exoplayer2.util.Util;

public final class SearchUtil {
    private SearchUtil() {
    }

    public static final class Longs {
        private Longs() {
        }

        public static int floorIndex(long[] array, long value, boolean inclusive) {
            return Util.binarySearchFloor(array, value, inclusive, true);
        }
    }
}
