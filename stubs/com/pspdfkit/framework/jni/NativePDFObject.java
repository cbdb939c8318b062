/*
 * Each factory tags one value with its PDF object kind, copying arrays and maps on entry.
 * booleanValue, arrayValue and dictionaryValue check that tag. The number and string getters check
 * the value's class instead, so an integer read as a double gives its value. A mismatch gives
 * false, 0 or null.
 */
package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the PDF engine's native layer (not served): a PDF object value (boolean, integer,
 * real, string, array or dictionary), held in plain Java.
 */
public final class NativePDFObject {
    public enum NativePDFObjectType {
        BOOLEAN,
        INTEGER,
        DOUBLE,
        STRING,
        NAME,
        ARRAY,
        DICTIONARY
    }

    private final NativePDFObjectType type;
    private final Object value;

    private NativePDFObject(NativePDFObjectType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static NativePDFObject createBool(boolean value) {
        return new NativePDFObject(NativePDFObjectType.BOOLEAN, value);
    }

    public static NativePDFObject createInteger(long value) {
        return new NativePDFObject(NativePDFObjectType.INTEGER, value);
    }

    public static NativePDFObject createDouble(double value) {
        return new NativePDFObject(NativePDFObjectType.DOUBLE, value);
    }

    public static NativePDFObject createString(String value) {
        return new NativePDFObject(NativePDFObjectType.STRING, value);
    }

    public static NativePDFObject createArray(List<NativePDFObject> value) {
        return new NativePDFObject(NativePDFObjectType.ARRAY, new ArrayList<>(value));
    }

    public static NativePDFObject createDictionary(HashMap<String, NativePDFObject> value) {
        return new NativePDFObject(NativePDFObjectType.DICTIONARY, new HashMap<>(value));
    }

    public NativePDFObjectType type() {
        return type;
    }

    public boolean booleanValue() {
        return type == NativePDFObjectType.BOOLEAN && (Boolean) value;
    }

    public long integerValue() {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double doubleValue() {
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    public String stringValue() {
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<NativePDFObject> arrayValue() {
        return type == NativePDFObjectType.ARRAY ? (ArrayList<NativePDFObject>) value : null;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, NativePDFObject> dictionaryValue() {
        return type == NativePDFObjectType.DICTIONARY ? (HashMap<String, NativePDFObject>) value : null;
    }
}
