package common;

import com.pspdfkit.forms.FormType;

import o.ChoiceFormElement;
import o.ComboBoxFormField;
import o.WidgetAnnotation;

/**
 * Stand-in for the PDF library's public API (not served): a combo box's form element, whose text
 * may be a custom value instead of an option.
 */
public class ComboBoxFormElement extends ChoiceFormElement {
    public ComboBoxFormElement(ComboBoxFormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Override
    public FormType getType() {
        return FormType.COMBOBOX;
    }

    /** Sets the custom value (null clears it); true when the control finds it needs the keystroke script. */
    public boolean setCustomValue(String value) {
        return getFormField().getFormFieldInternal().getNativeFormControl().setCustomValue(value);
    }
}
