package com.pspdfkit.framework;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.function.Supplier;

/**
 * Stand-in for the PDF library's internals (not served): a pool of reusable objects, made by the
 * factory when the pool is empty and kept up to a maximum when given back.
 */
public class ObjectPool<T> {
    private final Supplier<T> factory;
    private final int maxSize;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public ObjectPool(Supplier<T> factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
    }

    public synchronized T acquire() {
        T object = pool.poll();
        return object != null ? object : factory.get();
    }

    /** Gives the objects back to the pool. */
    public synchronized void releaseAll(Collection<T> objects) {
        for (T object : objects) {
            if (pool.size() >= maxSize) {
                return;
            }
            pool.push(object);
        }
    }
}
