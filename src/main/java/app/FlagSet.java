package app;

import android.util.SparseBooleanArray;

/** A set of int flags, kept in ascending key order (FloatReceiver.ContextsReader). */
public final class FlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();
}
