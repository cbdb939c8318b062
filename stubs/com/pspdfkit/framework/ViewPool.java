package com.pspdfkit.framework;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the PDF library's internals (not served): a pool of annotation views of one kind,
 * kept up to its size when given back and reused before a new one is made.
 */
public class ViewPool<T extends AnnotationView<?>> {
    private final int size;
    private final ArrayDeque<T> views = new ArrayDeque<>();

    public ViewPool(int size) {
        this.size = size;
    }

    /** A pooled view, or a new one from the factory. */
    public T obtain(Function0<? extends T> factory) {
        T view = views.poll();
        return view != null ? view : factory.invoke();
    }

    /** Gives the view back, recycled; beyond the pool's size it is let go. */
    public void release(T view) {
        view.recycle();
        if (views.size() < size) {
            views.push(view);
        }
    }
}
