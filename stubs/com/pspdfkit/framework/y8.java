package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the engine's record that an annotation is
 * read from. The stand-in engine reads no annotations from a document, so none is made.
 */
public final class y8 {
    private final int typeOrdinal;

    private y8(int typeOrdinal) {
        this.typeOrdinal = typeOrdinal;
    }

    /** The annotation's type, as an ordinal of AnnotationType. */
    public int d0() {
        return typeOrdinal;
    }
}
