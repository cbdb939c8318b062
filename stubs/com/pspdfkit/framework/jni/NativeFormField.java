package com.pspdfkit.framework.jni;

import java.util.ArrayList;

/**
 * Stand-in for the PDF engine's native layer (not served): a form field as the engine holds it,
 * with the name and kind the engine read. The stand-in engine reads no forms, so it makes none.
 */
public final class NativeFormField {
    private final NativeFormControl control = new NativeFormControl();
    private final java.util.EnumSet<NativeFormFlags> flags = java.util.EnumSet.noneOf(NativeFormFlags.class);

    private final String fqn;
    private final NativeFormType type;

    public NativeFormField(String fqn, NativeFormType type) {
        this.fqn = fqn;
        this.type = type;
    }

    /** The field's control, which holds its options. */
    public NativeFormControl getNativeFormControl() {
        return control;
    }

    /** The field's flags (read-only, required, ...); none, as the stand-in engine reads no field. */
    public java.util.EnumSet<NativeFormFlags> getFlags() {
        return flags;
    }

    /** The field's fully qualified name. */
    public String getFQN() {
        return fqn;
    }

    public NativeFormType getType() {
        return type;
    }

    /**
     * The ids of the ink signatures drawn over the field's widget: none, as the stand-in engine
     * reads no annotations.
     */
    public ArrayList<Integer> getOverlappingInkSignatureIds(int widgetId) {
        return new ArrayList<>();
    }
}
