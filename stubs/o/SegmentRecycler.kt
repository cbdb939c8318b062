package o

/**
 * Stand-in for okio's segment pool (internal in okio): keeps no pool, a recycled segment is emptied.
 */
object SegmentRecycler {
    fun recycle(segment: BufferSegment) {
        segment.pos = 0
        segment.limit = 0
    }
}
