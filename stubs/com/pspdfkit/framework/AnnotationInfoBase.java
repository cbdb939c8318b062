package com.pspdfkit.framework;

/**
 * Stand-in for a PDF library internal: what identifies an annotation's state, its page and its
 * object number (Integer.MIN_VALUE when unknown).
 */
public class AnnotationInfoBase {
    public final int pageIndex;
    public final int objectNumber;

    public AnnotationInfoBase(int pageIndex, int objectNumber) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
    }
}
