/*
 * Orders annotations so that widgets compare greater than non-widgets, which places widgets last
 * in an ascending sort. Two annotations of the same kind compare equal, so a stable sort keeps
 * their order.
 */
package com.pspdfkit.framework.views.page;

import com.pspdfkit.annotations.AnnotationType;

import java.util.Comparator;

import com.pspdfkit.annotations.Annotation;

class WidgetFirstComparator implements Comparator<Annotation> {

    WidgetFirstComparator(h owner) {}

    boolean isWidgetAnnotation(Annotation annotation) {
        // Enum equals returns false for a null type, so such an annotation counts as a non-widget.
        return AnnotationType.WIDGET.equals(annotation.getType());
    }

    @Override
    public int compare(Annotation annotation1, Annotation annotation2) {
        if (isWidgetAnnotation(annotation1) && !isWidgetAnnotation(annotation2)) {
            return 1;
        } else if (!isWidgetAnnotation(annotation1) && isWidgetAnnotation(annotation2)) {
            return -1;
        }
        return 0;
    }
}
