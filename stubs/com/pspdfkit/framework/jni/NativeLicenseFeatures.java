package com.pspdfkit.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): a plain replacement that lets the tree's code run. */
public enum NativeLicenseFeatures {
    ANNOTATION_EDITING,
    TEXT_SELECTION,
    INDEXED_FTS,
    PDF_CREATION,
    DOCUMENT_EDITING,
    ACRO_FORMS,
    DIGITAL_SIGNATURES,
    ANNOTATION_REPLIES,
    IMAGE_DOCUMENT,
    REDACTION,
    COMPARISON
}
