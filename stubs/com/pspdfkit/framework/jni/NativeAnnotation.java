package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): an annotation as the engine holds it.
 * The stand-in engine reads no annotations from a document, so none is ever handed out.
 */
public final class NativeAnnotation {
    private Integer absolutePageIndex;
    private Long annotationId;

    private NativeAnnotation() {
    }

    public Integer getAbsolutePageIndex() {
        return absolutePageIndex;
    }

    public Long getAnnotationId() {
        return annotationId;
    }

    /** The engine's identifier of the annotation within its document. */
    public long getIdentifier() {
        return annotationId;
    }
}
