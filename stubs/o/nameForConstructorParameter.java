package o;

/**
 * Stand-in: a type that o/withPropertyInclusion extends (no member is used).
 */
public interface nameForConstructorParameter {
}
