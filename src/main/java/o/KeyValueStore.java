/*
 * Extends KeyValueSource with the same type parameters and adds no members.
 */
package o;

public interface KeyValueStore<K, V> extends KeyValueSource<K, V> {
}
