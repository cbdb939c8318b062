package o;

/**
 * Stand-in: the type that o/filterFinishObject extends (no member is used).
 */
public interface nextValue {
}
