package o;

/**
 * Stand-in for the PDF library's button form element (not served), the base of the push and radio
 * button elements (o.PushButtonFormElement, o.RadioButtonFormElement): a field and its widget annotation.
 */
public abstract class ButtonFormElement extends BaseFormElement {
    ButtonFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }
}
