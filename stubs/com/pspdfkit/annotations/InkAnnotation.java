package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): a freehand (ink) annotation, its lines
 * kept under property 100 as lists of page points.
 */
public class InkAnnotation extends Annotation {
    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }
}
