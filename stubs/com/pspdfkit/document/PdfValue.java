package com.pspdfkit.document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PDF library's public API (not served): a PDF value as the tree reads it, its
 * type in {@link #read} and the value itself in {@link #value}.
 */
public final class PdfValue {
    public enum PdfValueType {
        BOOLEAN,
        INTEGER,
        DOUBLE,
        STRING,
        NAME,
        ARRAY,
        DICTIONARY,
        DATE,
        NULL
    }

    /** The type of the value. */
    public final PdfValueType read;
    /** The value: a Boolean, Long, Double, String, List of PdfValue, Map of PdfValue, or null. */
    public final Object value;

    public PdfValue() {
        this(PdfValueType.NULL, null);
    }

    public PdfValue(boolean value) {
        this(PdfValueType.BOOLEAN, value);
    }

    public PdfValue(long value) {
        this(PdfValueType.INTEGER, value);
    }

    public PdfValue(double value) {
        this(PdfValueType.DOUBLE, value);
    }

    public PdfValue(String value) {
        this(PdfValueType.STRING, value);
    }

    public PdfValue(List<PdfValue> value) {
        this(PdfValueType.ARRAY, new ArrayList<>(value));
    }

    public PdfValue(Map<String, PdfValue> value) {
        this(PdfValueType.DICTIONARY, new HashMap<>(value));
    }

    private PdfValue(PdfValueType type, Object value) {
        this.read = type;
        this.value = value;
    }
}
