package o;

/**
 * Stand-in: the key-value source that o/KeyValueStore extends (no member is used).
 */
public interface KeyValueSource<K, V> {
}
