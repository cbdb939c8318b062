package o;

/**
 * Interface that adds no members to nextValue.
 */
public interface filterFinishObject extends nextValue {
}
