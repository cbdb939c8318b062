package com.pspdfkit.framework;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the PDF library's internals (not served): the values an annotation configuration
 * builder collects, by {@link PropertyKey}; the configuration it builds reads them (the tree also
 * names it ActionProperties2).
 */
public final class PropertyBundle {
    private final Map<PropertyKey, Object> values = new EnumMap<>(PropertyKey.class);

    public void put(PropertyKey key, Object value) {
        values.put(key, value);
    }

    /** The value stored under the key, or null. */
    public Object get(PropertyKey key) {
        return values.get(key);
    }

    /** Of the map of values by name stored under the key, the value of the name, or null. */
    public Object get(PropertyKey key, Object name) {
        Object lookup = values.get(key);
        return lookup instanceof Map ? ((Map<?, ?>) lookup).get(name) : null;
    }
}
