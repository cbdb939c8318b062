package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;

import o.FormElement;

/**
 * Stand-in for the PDF library's internals (not served): an item of the annotation list, an
 * annotation or a form element. An item is available (may be deleted or reset) when it is enabled,
 * its annotation may be changed and the licence and configuration allow editing its type.
 */
public abstract class AnnotationTarget {
    protected final Annotation annotation;
    protected final boolean enabled;

    protected AnnotationTarget(Annotation annotation, boolean enabled) {
        this.annotation = annotation;
        this.enabled = enabled;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public boolean isAvailable(PdfConfiguration configuration) {
        return enabled && AnnotationUtils.isModifiable(annotation)
                && ServiceRegistry.getSearchManager().isAnnotationTypeAllowed(configuration, annotation.getType());
    }

    /** Whether the item may be moved in the list (its annotation's z-order changed). */
    public boolean canBeReordered(PdfConfiguration configuration) {
        return isAvailable(configuration);
    }

    /** An annotation in the list. */
    public static final class AnnotationItem extends AnnotationTarget {
        public AnnotationItem(Annotation annotation, boolean enabled) {
            super(annotation, enabled);
        }
    }

    /** A form element in the list (its widget annotation). */
    public static final class FormElementItem extends AnnotationTarget {
        public final FormElement formElement;

        public FormElementItem(Annotation annotation, FormElement formElement, boolean enabled) {
            super(annotation, enabled);
            this.formElement = formElement;
        }
    }
}
