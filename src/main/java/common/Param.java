package common;

/**
 * One key and its value, as added to a function's params.
 */
public class Param<K, V> {
    public final K key;
    public final V value;

    public Param(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
