package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): a freehand (ink) annotation, its lines
 * kept under property 100 as lists of page points.
 */
public class InkAnnotation extends Annotation {
    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    /** The width of the lines (property 101). */
    public void setLineWidth(float lineWidth) {
        properties.a(101, (Object) lineWidth);
        internal.synchronizeToNativeObjectIfAttached();
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }
}
