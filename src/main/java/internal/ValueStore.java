package internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The {@link ValueStore} stores keyed values, each held as an {@link Entry}.
 */
public final class ValueStore {

    /** A holder for a stored value together with its type, default value and bounds. */
    public static final class Entry {

        /**
         * Entry's type
         */
        public final int type;
        /**
         * Default entry's value.
         */
        final Object defaultValue;
        /**
         * Min entry's value.
         */
        final Number min;
        /**
         * Max entry's value.
         */
        final Number max;
        /**
         * Current entry's value.
         */
        protected final Object value;

        Entry( final int type, Object defaultValue, final Number min, final Number max, final Object value )
        {
            this.type = type;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = value;
        }

        /**
         * Returns the current value cast to a string; if that cast fails, the default value cast to a string.
         * @return the entry's value as a {@link String}
         */
        public final String asString() {
            // The default is read first and the value second, so a String value wins; a null value
            // also wins and gives null.
            String result = null;
            try {
                result = (String)this.defaultValue;
            } catch ( ClassCastException ignored) {
            }
            // A non-String value leaves the default as the result; if neither is a String, the
            // result is null.
            try {
                result = (String)this.value;
            } catch ( ClassCastException ignored) {
            }
            return result;
        }

        /**
         * Returns the value for this entry as a number, falling back to the default value and then to 0.
         * @return the value for this entry as a number representation
         */
        public final Number asNumber() {
            // Unlike asString, a null value does not override the default here; a non-Number value
            // keeps the previous result.
            Number number = 0;
            try {
                if ( this.defaultValue != null ) {
                    number = (Number)this.defaultValue;
                }
            } catch ( ClassCastException ignored) {
            }
            try {
                if ( this.value != null ) {
                    number = (Number)this.value;
                }
            } catch ( ClassCastException ignored) {
            }
            return number;
        }

        /**
         * Returns the value for this entry as a Boolean, falling back to the default value and then to false.
         * @return the value for this entry as a Boolean representation
         */
        public final Boolean asBoolean() {
            // Same order as asNumber: the value wins over the default, and null or non-Boolean
            // values are skipped.
            Boolean value = false;
            try {
                if ( this.defaultValue != null ) {
                    value = (Boolean)this.defaultValue;
                }
            } catch ( ClassCastException ignored) {
            }
            try {
                if ( this.value != null ) {
                    value = (Boolean)this.value;
                }
            } catch ( ClassCastException ignored) {
            }
            return value;
        }
    }

    /** Current entries by key. */
    private final ConcurrentMap<String,Entry> entries = new ConcurrentHashMap<>();

    /** Default entries by key. */
    private final ConcurrentMap<String,Entry> defaults = new ConcurrentHashMap<>();

    public final List<Object> items = new ArrayList<>();

    /** Replaces the value of an existing entry, keeping its type, default value and bounds.
     * Unknown keys are reported and not added.
     * @param key the Key to use.
     * @param value the new value
     */
    public final void setValue(final String key, final Object value) {
        // The lock keeps containsKey, get and put together, so another thread's update cannot be
        // lost between the read and the write.
        synchronized ( this ) {
            if ( this.entries.containsKey(key) ) {
                final Entry entry = this.entries.get(key);
                // Entries are immutable, so the entry is replaced rather than changed.
                this.entries.put(key, new Entry(entry.type, entry.defaultValue, entry.min, entry.max, value));
            } else {
                // Unknown keys are reported and never added.
                StoreDiagnostics.reportUnknownKey();
            }
        }
    }

    /** Checks if a value for a given key is changed. This method will return false if the key is not
     * found.
     * @param key the Key to use,
     * @param value the value to check
     * @return true if the key is in the store and the value named is not the same as the passed one
     */
    public final boolean hasChanged(final String key, final Object value) {
        synchronized ( this ) {
            if ( this.entries.containsKey(key) ) {
                // The stored value must be non-null, because equals is called on it.
                return !this.entries.get(key).value.equals(value);
            } else {
                StoreDiagnostics.reportUnknownKey();
            }
            return false;
        }
    }

    /**
     * Returns a copy of the entries from this {@link ValueStore}.
     * @return a copy of the internal entries.
     */
    public final Map<String, Entry> entriesCopy() {
        synchronized ( this ) {
            // Only the map is copied; the Entry objects are shared, and their fields are final.
            return new HashMap<>(this.entries);
        }
    }

    /**
     * Returns a copy of the defaults from this {@link ValueStore}.
     * @return a copy of the default values.
     */
    public final Map<String, Entry> defaultsCopy() {
        synchronized ( this ) {
            return new HashMap<>(this.defaults);
        }
    }

    /**
     * Package-private; instances are created only inside this package.
     */
    ValueStore() {}
}
