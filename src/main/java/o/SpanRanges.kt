package o

object SpanRanges {
    // Applies the value to the parts of the previous range that lie outside the new one.
    @JvmStatic
    fun applyOutsideRange(buffer: SpanTarget, start: Int, end: Int, previousStart: Int, previousEnd: Int, value: Any?) {
        // With previous 2..10 and new 5..8, value applies at 2 for 3 and at 8 for 2.
        val difference = start - previousStart
        if (difference > 0) {
            buffer.applySpan(previousStart, difference, value)
        }
        val endDifference = previousEnd - end
        if (endDifference > 0) {
            buffer.applySpan(end, endDifference, value)
        }
    }
}
