package o

/**
 * The range check of okio's sinks and sources (a top-level internal function in okio).
 */
object ByteRangeChecks {
    /** Throws ArrayIndexOutOfBoundsException unless [offset] and [byteCount] lie within [size]. */
    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
