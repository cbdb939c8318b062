package o;

/**
 * Stand-in: a result wrapper that o/PropertyMatcher names (no member is used).
 */
public class NullableResult<T> {
}
