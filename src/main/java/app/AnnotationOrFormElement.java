/*
 * Holds an Annotation or a FormElement, with the other field set to null. Each constructor passes
 * its argument to MiscUtils.checkNotNull before storing it. The fields are final, so a wrapper
 * keeps the same kind of item for its whole life.
 */
package app;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.MiscUtils;
import java.util.Objects;

import o.FormElement;

public final class AnnotationOrFormElement
{
    public final Annotation annotation;
    public final FormElement formElement;
    
    public AnnotationOrFormElement(final Annotation annotation) {
        MiscUtils.checkNotNull(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }
    
    public AnnotationOrFormElement(final FormElement formElement) {
        MiscUtils.checkNotNull(formElement, "formElement");
        this.annotation = null;
        this.formElement = formElement;
    }
    
    /**
     * Compares both fields with Objects.equals, so two wrappers match when they hold equal
     * annotations or equal form elements. hashCode hashes the same two fields, which keeps it
     * consistent with this method.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnotationOrFormElement)) {
            return false;
        }
        final AnnotationOrFormElement other = (AnnotationOrFormElement)o;
        return Objects.equals(this.annotation, other.annotation) && Objects.equals(this.formElement, other.formElement);
    }
    
    @Override
    public final int hashCode() {
        return Objects.hash(this.annotation, this.formElement);
    }
}
