package o;

/**
 * Stand-in: the range that o/TimeMath converts a value to (no member is used).
 */
public class IndexedRange {
}
