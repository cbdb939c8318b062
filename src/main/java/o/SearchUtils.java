package o;

/**
 * Binary searches over sorted arrays.
 */
public final class SearchUtils {
    private SearchUtils() {
    }

    public static final class LongArrays {
        private LongArrays() {
        }

        /**
         * The index of the last element below value (or equal to it when inclusive), or -1.
         */
        public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
            int low = 0;
            int high = array.length - 1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                if (array[mid] < value || (inclusive && array[mid] == value)) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            return high;
        }

        /**
         * The index of the first element above value (or equal to it when inclusive), or the
         * array's length.
         */
        public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
            int low = 0;
            int high = array.length - 1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                if (array[mid] > value || (inclusive && array[mid] == value)) {
                    high = mid - 1;
                } else {
                    low = mid + 1;
                }
            }
            return low;
        }
    }
}
