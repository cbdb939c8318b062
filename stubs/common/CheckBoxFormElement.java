package common;

import com.pspdfkit.forms.FormType;

import o.CheckBoxFormField;
import o.WidgetAnnotation;

/** Stand-in for the PDF library's public API (not served): a check box's form element. */
public class CheckBoxFormElement extends ToggleFormElement {
    public CheckBoxFormElement(CheckBoxFormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Override
    public FormType getType() {
        return FormType.CHECKBOX;
    }
}
