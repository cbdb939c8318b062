package com.prirero.android.patched;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> implements Serializable {

    /**
     * Fixed serial version, so earlier serialized maps still deserialize.
     */
    private static final long serialVersionUID = 3592750314939585933L;

    /**
     * The superclass is not serializable, so the entries go into the stream as one array of keys
     * and values in turn; a stream without it reads as an empty map.
     */
    private static final ObjectStreamField[] serialPersistentFields = {new ObjectStreamField("entries", Object[].class)};

    private void writeObject(ObjectOutputStream out) throws IOException {
        Object[] entries = new Object[size() * 2];
        for (int i = 0; i < size(); i++) {
            entries[i * 2] = keyAt(i);
            entries[i * 2 + 1] = valueAt(i);
        }
        out.putFields().put("entries", entries);
        out.writeFields();
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Object[] entries = (Object[]) in.readFields().get("entries", null);
        for (int i = 0; entries != null && i < entries.length; i += 2) {
            put((K) entries[i], (V) entries[i + 1]);
        }
    }

}
