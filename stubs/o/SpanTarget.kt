package o

/**
 * Stand-in: what o/SpanRanges applies a value to, over a start and a length.
 */
interface SpanTarget {
    fun applySpan(start: Int, length: Int, value: Any?)
}
