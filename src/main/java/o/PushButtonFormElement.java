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
    public JsonPointerBasedFilter getFormField() {
        return (JsonPointerBasedFilter) super.getFormField();
    }

    PushButtonFormElement(JsonPointerBasedFilter filter, WidgetAnnotation property) {
        super(filter, property);
    }
}
