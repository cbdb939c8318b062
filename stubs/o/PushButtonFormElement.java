package o;

/**
 * Stand-in for the PDF library's public API (not served): a push button form element, its field
 * and widget annotation.
 */
public abstract class PushButtonFormElement extends FormElement {
    public final PushButtonFormField formField;

    protected PushButtonFormElement(PushButtonFormField formField) {
        this.formField = formField;
    }

    @Override
    public FormField getFormField() {
        return formField;
    }

    @Override
    public WidgetAnnotation getAnnotation() {
        return formField.annotation;
    }
}
