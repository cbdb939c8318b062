package com.pspdfkit.annotations;

/**
 * Stand-in for the PDF library's public API (not served): a file attached to a page, shown as an
 * icon (its name under property 4000).
 */
public class FileAnnotation extends Annotation {
    public FileAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FILE;
    }
}
