package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): the kind of a form field as the engine
 * reads it, in the order whose positions o.FormFieldIndex builds its field kinds from.
 */
public enum NativeFormType {
    UNKNOWN,
    PUSHBUTTON,
    RADIOBUTTON,
    CHECKBOX,
    TEXT,
    LISTBOX,
    COMBOBOX,
    SIGNATURE
}
