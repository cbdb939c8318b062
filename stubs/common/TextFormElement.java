package common;

import com.pspdfkit.forms.FormType;

import o.BaseFormElement;
import o.TextFormField;
import o.WidgetAnnotation;

/** Stand-in for the PDF library's public API (not served): a text field's form element. */
public class TextFormElement extends BaseFormElement {
    public TextFormElement(TextFormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Override
    public FormType getType() {
        return FormType.TEXT;
    }
}
