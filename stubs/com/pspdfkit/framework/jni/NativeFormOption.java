package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): an option of a choice form field as the
 * engine holds it. The stand-in engine reads no forms, so none is made.
 */
public final class NativeFormOption {
    private final String label;

    public NativeFormOption(String label) {
        this.label = label;
    }

    /** The option's text as the field shows it. */
    public String getLabel() {
        return label;
    }
}
