package com.pspdfkit.annotations.actions;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum ActionType {
    GOTO,
    GOTO_REMOTE,
    IMPORT_DATA,
    JAVASCRIPT,
    RESET_FORM,
    URI,
    RENDITION,
    RICH_MEDIA_EXECUTE,
    HIDE,
    GOTO_EMBEDDED
}
