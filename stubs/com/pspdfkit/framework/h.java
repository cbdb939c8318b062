package com.pspdfkit.framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PDF library's internals (not served): an annotation's property bag, its values
 * by numeric key (1 is the page index), with the markup quadrilaterals beside them. Written from
 * the tree's callers: a(key, value) stores, a(key, default) and a(key, type) read.
 */
public final class h {
    private final Map<Integer, Object> values = new HashMap<>();
    private List<Quadrilateral> quadrilaterals;

    public h() {
    }

    /** A copy of the other bag's values. */
    public h(h other) {
        putAll(other);
    }

    /** Stores a value under the key. */
    public void a(int key, Object value) {
        values.put(key, value);
    }

    /** a(key, value) under the name the annotation edits use. */
    public void put(int key, Object value) {
        a(key, value);
    }

    /** Stores all the other bag's values (and quadrilaterals, when it has them). */
    public void putAll(h other) {
        values.putAll(other.values);
        if (other.quadrilaterals != null) {
            quadrilaterals = other.quadrilaterals;
        }
    }

    /** The integer stored under the key, or the default when there is none. */
    public Integer a(int key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : Integer.valueOf(defaultValue);
    }

    /** The integer stored under the key, or the default when there is none (the name some callers use). */
    public Integer getInteger(int key, int defaultValue) {
        return a(key, defaultValue);
    }

    /** a(key, default) under the name the annotation references use. */
    public Integer getIntOrDefault(int key, int defaultValue) {
        return a(key, defaultValue);
    }

    /** The float stored under the key, or the default when there is none. */
    public Float a(int key, Float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    /** a(key, default) under the name some callers use. */
    public Integer get(int key, int defaultValue) {
        return a(key, defaultValue);
    }

    /** a(key, default) for floats, under the name some callers use. */
    public Float get(int key, float defaultValue) {
        return a(key, Float.valueOf(defaultValue));
    }

    /** The value of the given type stored under the key, or null. */
    /** The enum value stored under the key, or the default when there is none. */
    public <E extends Enum<E>> E getEnum(int key, Class<E> type, E defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public <T> T a(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** a(key, type) under the names some callers use. */
    public <T> T get(int key, Class<T> type) {
        return a(key, type);
    }

    public <T> T getTyped(int key, Class<T> type) {
        return a(key, type);
    }

    /** The value of the type under the key, or the default when there is none. */
    public <T> T getTypedOrDefault(int key, Class<T> type, T defaultValue) {
        T value = a(key, type);
        return value != null ? value : defaultValue;
    }

    /** a(key, default) for floats, under the name some callers use. */
    public Float getOrDefault(int key, float defaultValue) {
        return a(key, Float.valueOf(defaultValue));
    }

    /** a(key, default) for integers, under the name some callers use. */
    public Integer getIntOr(int key, int defaultValue) {
        return a(key, defaultValue);
    }

    /** The string stored under the key, or null. */
    public String getString(int key) {
        return a(key, String.class);
    }

    /** getString under the name some callers use. */
    public String e(int key) {
        return getString(key);
    }

    /** The date stored under the key, or null. */
    public java.util.Date getDate(int key) {
        return a(key, java.util.Date.class);
    }

    /** a(key, value) under the name some callers use. */
    public void set(int key, Object value) {
        a(key, value);
    }

    public List<Quadrilateral> getQuadrilaterals() {
        return quadrilaterals;
    }

    public void setQuadrilaterals(List<Quadrilateral> quadrilaterals) {
        this.quadrilaterals = quadrilaterals;
    }
}
