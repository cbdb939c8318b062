/*
 * Narrows the generic button element to push buttons: the type is fixed, and getFormField returns
 * its field cast to PushButtonFormField, the type the constructor requires.
 */
package o;

import com.pspdfkit.forms.FormType;

/**
 * Push-button form element; it only fixes the type.
 */
public class PushButtonFormElement extends ButtonFormElement {
    @Override
    public final FormType getType() {
        return FormType.PUSHBUTTON;
    }

    @Override
    public PushButtonFormField getFormField() {
        return (PushButtonFormField) super.getFormField();
    }

    PushButtonFormElement(PushButtonFormField filter, WidgetAnnotation property) {
        super(filter, property);
    }
}
