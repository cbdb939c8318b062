package o;

import com.pspdfkit.forms.FormType;

/**
 * Radio-button form element; it only fixes the type.
 */
public class filterStartObject extends ButtonFormElement {
    @Override
    public final FormType getType() {
        return FormType.RADIOBUTTON;
    }

    filterStartObject(RadioButtonFormField buffering, WidgetAnnotation property) {
        super(buffering, property);
    }
}
