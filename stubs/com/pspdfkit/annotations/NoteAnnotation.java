package com.pspdfkit.annotations;

import android.graphics.RectF;

/**
 * Stand-in for the PDF library's public API (not served): a note on a page, in a box, with its
 * contents and its icon's name (property 4000, where the note editor and the annotation
 * utilities read it).
 */
public final class NoteAnnotation extends Annotation {
    public NoteAnnotation(int pageIndex, RectF boundingBox, String contents, String iconName) {
        super(pageIndex);
        setBoundingBox(boundingBox);
        setContents(contents);
        properties.a(4000, (Object) iconName);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.NOTE;
    }
}
