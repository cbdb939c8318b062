package o;

/**
 * Stand-in for the PDF library's choice form element (not served), the base of
 * o.ListBoxFormElement: a choice field and its widget annotation.
 */
public abstract class ChoiceFormElement extends FormElement {
    private final ChoiceFormField formField;
    private final WidgetAnnotation annotation;

    ChoiceFormElement(ChoiceFormField formField, WidgetAnnotation annotation) {
        this.formField = formField;
        this.annotation = annotation;
    }

    public ChoiceFormField getChoiceFormField() {
        return formField;
    }

    @Override
    public FormField getFormField() {
        return formField;
    }

    public WidgetAnnotation getAnnotation() {
        return annotation;
    }
}
