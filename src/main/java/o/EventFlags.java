package o;

import android.util.SparseBooleanArray;

/**
 * The flags of the events that one ListenerSet listener is handed at once.
 */
public final class EventFlags {
    private final SparseBooleanArray flags;

    EventFlags(SparseBooleanArray flags, byte unused) {
        this.flags = flags;
    }

    /** The flags gathered for one listener; handed out once (set) as an EventFlags. */
    public static final class Flags {
        public final SparseBooleanArray value = new SparseBooleanArray();
        public boolean set;
    }
}
