/*
 * Abstract ValueSource of T that adds a key type K but declares no members.
 */
package o;

public abstract class KeyedValueSource<K, T> implements ValueSource<T> {
}
