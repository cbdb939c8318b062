package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): the base of all annotations. The tree
 * names it under several local names, all pointed here; its members are written as its callers
 * come into the build.
 */
public abstract class Annotation {
    /** The kind of the annotation. */
    public abstract AnnotationType getType();
}
