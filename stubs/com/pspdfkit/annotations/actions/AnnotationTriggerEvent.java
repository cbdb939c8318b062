package com.pspdfkit.annotations.actions;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum AnnotationTriggerEvent {
    FORM_CHANGED
}
