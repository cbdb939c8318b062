/*
 * Holds HTTP header fields in a case-insensitive sorted map, together with a raw body byte array.
 */
package core;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HttpFieldsImpl implements HttpFields {
    private byte[] content;
    /**
     * Keys compare ignoring case, so "Content-Type" and "content-type" share one entry, and a
     * second put replaces the value.
     */
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public final Iterator<String> iterateFieldNames() {
        // Names come out in case-insensitive sorted order, and the iterator cannot remove entries.
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override
    public final String getFieldValue(String name) {
        String s = this.headers.get(name);
        // An absent field reads as "". Use hasFieldValue to tell a missing field from an empty
        // one.
        return s == null ? "" : s;
    }

    @Override
    public final byte[] getContent() {
        // Returns the stored array itself, so changes made by the caller show up here.
        return this.content;
    }

    @Override
    public final void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public final void put(String name, String value) {
        this.headers.put(name, value);
    }

    @Override
    public final boolean hasFieldValue(String name) {
        return this.headers.containsKey(name);
    }
}
