/*
 * A choice form element that reports the LISTBOX form type and returns its field as a
 * `ListBoxFormField`.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class ListBoxFormElement extends ChoiceFormElement {
    ListBoxFormElement(ListBoxFormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    @Override
    public final FormType getType() {
        return FormType.LISTBOX;
    }

    @Override
    public final FormField getFormField() {
        // The cast holds because the constructor accepts only a `ListBoxFormField`.
        return (ListBoxFormField)super.getChoiceFormField();
    }
}
