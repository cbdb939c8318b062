package o;

/**
 * Stand-in: a type that o/PropertyMatcher names (no member is used).
 */
public class FilterContext {
}
