/*
 * Implements each Map operation by passing the call unchanged to the map a subclass returns from
 * delegate(), fetched afresh on every call, so subclasses override only the methods whose behavior
 * they change.
 */
package app;

import com.google.common.collect.ForwardingObject;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ForwardingMap<K, V> extends ForwardingObject implements Map<K, V> {
    /**
     * Must return a non-null map, because every method below calls into it directly.
     */
    protected abstract Map<K, V> delegate();

    protected Object delegateObject() {
        return delegate();
    }

    protected ForwardingMap() {
    }

    @Override // java.util.Map
    public int size() {
        return delegate().size();
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override // java.util.Map
    public V remove(Object obj) {
        return delegate().remove(obj);
    }

    @Override // java.util.Map
    public void clear() {
        delegate().clear();
    }

    @Override // java.util.Map
    public boolean containsKey(Object obj) {
        return delegate().containsKey(obj);
    }

    @Override // java.util.Map
    public boolean containsValue(Object obj) {
        return delegate().containsValue(obj);
    }

    @Override // java.util.Map
    public V get(Object obj) {
        return delegate().get(obj);
    }

    @Override // java.util.Map
    public V put(K k, V v) {
        return delegate().put(k, v);
    }

    @Override // java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        // Goes straight to the delegate rather than through put, so an overridden put is not
        // applied to bulk inserts.
        delegate().putAll(map);
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        // Returns the delegate's own view, so removals through it also bypass any overridden
        // remove.
        return delegate().keySet();
    }

    @Override // java.util.Map
    public Collection<V> values() {
        return delegate().values();
    }

    @Override // java.util.Map
    public Set<Map.Entry<K, V>> entrySet() {
        return delegate().entrySet();
    }

    @Override // java.util.Map
    public boolean equals(Object obj) {
        // The identity check comes first; otherwise the delegate decides, so this map equals any
        // map with the same entries.
        return obj == this || delegate().equals(obj);
    }

    @Override // java.util.Map
    public int hashCode() {
        return delegate().hashCode();
    }
}
