package o;

import com.pspdfkit.forms.FormType;

/**
 * Stand-in for the PDF library's form element of a field of unknown kind (not served), as
 * o.FormFieldIndex makes it.
 */
public class DefaultFormElement extends BaseFormElement {
    DefaultFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Override
    public FormType getType() {
        return FormType.UNKNOWN;
    }
}
