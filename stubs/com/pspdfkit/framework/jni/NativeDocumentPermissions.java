package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a document permission as the engine names it. */
public enum NativeDocumentPermissions {
    ANNOTATIONS_AND_FORMS,
    EXTRACT,
    FILL_FORMS,
    PRINTING
}
