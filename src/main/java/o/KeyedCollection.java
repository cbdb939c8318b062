package o;

/**
 * A collection of keyed entries; it declares no members.
 */
public interface KeyedCollection {
}
