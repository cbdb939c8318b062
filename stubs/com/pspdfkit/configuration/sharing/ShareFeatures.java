package com.pspdfkit.configuration.sharing;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum ShareFeatures {
    EMBEDDED_FILE_SHARING,
    FREE_TEXT_ANNOTATION_SHARING,
    IMAGE_SHARING,
    NOTE_ANNOTATION_SHARING,
    NOTE_EDITOR_CONTENT_SHARING,
    SOUND_SHARING
}
