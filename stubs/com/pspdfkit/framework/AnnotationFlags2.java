package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: the tags of an item that SelectableItem gives.
 */
public final class AnnotationFlags2 {
    private AnnotationFlags2() {
    }

    /** The actions a note editor's item offers. */
    public enum AnnotationTag {
        SHARE,
        DELETE,
        SET_STATUS
    }
}
