package core;

import java.util.Iterator;

/** The header fields and content of an HTTP message (HttpFieldsImpl). */
public interface HttpFields {
    Iterator<String> iterateFieldNames();

    String getFieldValue(String name);

    byte[] getContent();

    void setContent(byte[] content);

    void put(String name, String value);

    boolean hasFieldValue(String name);
}
