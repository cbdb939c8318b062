package o

/**
 * Stand-in for okio's Buffer as o/InputStreamSource fills it (okio keeps its segments internal): a ring of segments and the byte count.
 */
class SegmentedBuffer {
    @JvmField
    var head: BufferSegment? = null

    @JvmField
    var size: Long = 0L

    /** The last segment, or a new one when it has fewer than [minCapacity] bytes free. */
    fun writableSegment(minCapacity: Int): BufferSegment {
        val first = head ?: BufferSegment().also { head = it; it.next = it; it.prev = it; return it }
        val tail = first.prev!!
        if (tail.limit + minCapacity <= BufferSegment.SIZE) return tail
        val added = BufferSegment()
        added.prev = tail
        added.next = first
        tail.next = added
        first.prev = added
        return added
    }
}
