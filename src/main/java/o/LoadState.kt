/*
 * Models a paging load's state as one of three cases, each carrying whether the end of pagination
 * was reached. Not-loading states compare only by that flag, so the shared Complete and Incomplete
 * instances equal any new instance with the same flag. Loading and error states always report
 * false, and errors also compare by the throwable they hold.
 */
package o

sealed class LoadState(@JvmField val endOfPaginationReached: Boolean) {

    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {

        companion object {
            val Complete = NotLoading(endOfPaginationReached = true)
            val Incomplete = NotLoading(endOfPaginationReached = false)
        }

        override fun toString(): String {
            return "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
        }

        override fun equals(other: Any?): Boolean {
            return other is NotLoading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }
    }

    object Loading : LoadState(endOfPaginationReached = false) {
        override fun toString(): String {
            return "Loading(endOfPaginationReached=$endOfPaginationReached)"
        }

        /**
         * Loading is a single object, so this check is true only when it is compared with itself.
         */
        override fun equals(other: Any?): Boolean {
            return other is Loading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }
    }

    class Error(private val error: Throwable) : LoadState(endOfPaginationReached = false) {
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                    endOfPaginationReached == other.endOfPaginationReached &&
                    error == other.error
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
        }

        override fun hashCode(): Int {
            // Summing the two hashes keeps equal errors hashing equally, because equals checks
            // both the flag and the throwable.
            return endOfPaginationReached.hashCode() + error.hashCode()
        }
    }
}
