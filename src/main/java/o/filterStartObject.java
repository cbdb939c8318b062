package o;

import com.pspdfkit.forms.FormType;

/**
 * Radio-button form element; it only fixes the type.
 */
public class filterStartObject extends reportUnexpectedNumberChar {
    @Override
    public final FormType getType() {
        return FormType.RADIOBUTTON;
    }

    filterStartObject(_nextTokenWithBuffering buffering, WidgetAnnotation property) {
        super(buffering, property);
    }
}
