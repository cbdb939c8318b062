package o;

/**
 * Stand-in for the property-path library's base accessor that o/ReflectionPropertyAccessor extends: iterates Iterables and reads Map entries; the subclass adds arrays, getters and fields.
 */
import java.util.Iterator;
import java.util.Map;

public abstract class BasePropertyAccessor {
    public Iterator<?> toIterator(Object obj) {
        return obj instanceof Iterable ? ((Iterable<?>) obj).iterator() : null;
    }

    public PropertyLookup.MediaItem createGetter(Object obj, String name) {
        return obj instanceof Map ? (target, key) -> ((Map<?, ?>) target).get(name) : null;
    }

    public abstract <K, V> Map<K, V> createGetterCache();
}
