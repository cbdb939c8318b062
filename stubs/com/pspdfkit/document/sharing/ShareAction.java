package com.pspdfkit.document.sharing;

/** Stand-in for the PDF library's public API (not served): the constants that the tree uses. */
public enum ShareAction {
    SEND,
    VIEW
}
