package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the PDF library's internals (not served): a list of listeners, each held once, in
 * the order added. A dispatch iterates over a snapshot, so listeners may add or remove listeners
 * while they are called. An owner may ask to be told after each change of the list.
 */
public class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
    private final OnChangeListener<T> changeListener;

    /** Told after a listener was added or removed, or the list cleared. */
    public interface OnChangeListener<T> {
        void onListenersChanged(ListenerList<T> list);
    }

    public ListenerList() {
        this(null);
    }

    public ListenerList(OnChangeListener<T> changeListener) {
        this.changeListener = changeListener;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.onListenersChanged(this);
        }
    }

    public void add(T listener) {
        if (listeners.addIfAbsent(listener)) {
            changed();
        }
    }

    public void remove(T listener) {
        if (listeners.remove(listener)) {
            changed();
        }
    }

    public void clear() {
        listeners.clear();
        changed();
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    /** A copy of the listeners, in the order added. */
    public List<T> getAll() {
        return new ArrayList<>(listeners);
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
