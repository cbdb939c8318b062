/*
 * Form element that reports the radio button type and leaves all else to ButtonFormElement.
 */
package o;

import com.pspdfkit.forms.FormType;

public class RadioButtonFormElement extends ButtonFormElement {
    @Override
    public final FormType getType() {
        return FormType.RADIOBUTTON;
    }

    RadioButtonFormElement(RadioButtonFormField buffering, WidgetAnnotation property) {
        super(buffering, property);
    }
}
