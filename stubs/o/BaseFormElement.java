package o;

/**
 * Stand-in for the PDF library's form element base (not served), as o/SignatureFormElement names
 * it: a field and the widget annotation that shows it (formContext). The element kinds extend it.
 */
public abstract class BaseFormElement extends FormElement {
    private final FormField formField;
    protected final WidgetAnnotation formContext;

    protected BaseFormElement(FormField formField, WidgetAnnotation formContext) {
        this.formField = formField;
        this.formContext = formContext;
    }

    @Override
    public FormField getFormField() {
        return formField;
    }

    @Override
    public WidgetAnnotation getAnnotation() {
        return formContext;
    }
}
