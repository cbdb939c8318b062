package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): a form field as the engine holds it.
 * The stand-in engine reads no forms, so it only marks which field a form field stands for.
 */
public final class NativeFormField {
    private final NativeFormControl control = new NativeFormControl();
    private final java.util.EnumSet<NativeFormFlags> flags = java.util.EnumSet.noneOf(NativeFormFlags.class);

    /** The field's control, which holds its options. */
    public NativeFormControl getNativeFormControl() {
        return control;
    }

    /** The field's flags (read-only, required, ...); none, as the stand-in engine reads no field. */
    public java.util.EnumSet<NativeFormFlags> getFlags() {
        return flags;
    }
}
