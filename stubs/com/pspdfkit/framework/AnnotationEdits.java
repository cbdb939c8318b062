package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the undoable edits of annotations: one
 * added to or removed from its page (by its page and object number), and several as one.
 */
public final class AnnotationEdits {
    private AnnotationEdits() {
    }

    public static Edit createAddEdit(Annotation annotation) {
        return new AnnotationPageEdit(annotation, true);
    }

    public static Edit createRemoveEdit(Annotation annotation) {
        return new AnnotationPageEdit(annotation, false);
    }

    /** An annotation added to (or removed from) its page. */
    public static final class AnnotationPageEdit implements Edit {
        public final int pageIndex;
        public final int objectNumber;
        public final boolean added;

        AnnotationPageEdit(Annotation annotation, boolean added) {
            this.pageIndex = annotation.getPageIndex();
            this.objectNumber = annotation.properties.a(0, Integer.MIN_VALUE);
            this.added = added;
        }
    }

    /** An annotation moved in its page's drawing order (by its page and object number). */
    public static final class ZIndexEdit implements Edit {
        public final int pageIndex;
        public final int objectNumber;
        public final int oldZIndex;
        public final int newZIndex;

        public ZIndexEdit(int pageIndex, int objectNumber, int oldZIndex, int newZIndex) {
            this.pageIndex = pageIndex;
            this.objectNumber = objectNumber;
            this.oldZIndex = oldZIndex;
            this.newZIndex = newZIndex;
        }
    }

    /** Several edits undone and redone as one. */
    public static final class CompoundEdit implements Edit {
        public final List<Edit> edits;

        public CompoundEdit(List<Edit> edits) {
            this.edits = Collections.unmodifiableList(new ArrayList<>(edits));
        }
    }
}
