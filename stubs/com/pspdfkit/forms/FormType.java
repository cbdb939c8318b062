package com.pspdfkit.forms;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum FormType {
    CHECKBOX,
    COMBOBOX,
    LISTBOX,
    PUSHBUTTON,
    RADIOBUTTON,
    SIGNATURE,
    TEXT,
    UNKNOWN
}
