package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): a stamp on a page, its title under
 * property 6002 and its rotation under 10.
 */
public class StampAnnotation extends Annotation {
    public StampAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }
}
