package o

/**
 * Stand-in for okio's Segment (internal in okio): 8192 bytes, the read and write positions, and the links of o/SegmentedBuffer's ring.
 */
class BufferSegment {
    @JvmField
    val data = ByteArray(SIZE)

    @JvmField
    var pos = 0

    @JvmField
    var limit = 0

    @JvmField
    var next: BufferSegment? = null

    @JvmField
    var prev: BufferSegment? = null

    /** Unlinks this segment and returns the one after it, or null if it was alone. */
    fun pop(): BufferSegment? {
        val result = if (next !== this) next else null
        prev?.next = next
        next?.prev = prev
        next = null
        prev = null
        return result
    }

    companion object {
        const val SIZE = 8192
    }
}
