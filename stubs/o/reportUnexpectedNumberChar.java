package o;

/**
 * Stand-in for the PDF library's button form element (not served), the base of the push and radio
 * button elements (o.filterStartArray, o.filterStartObject): a field and its widget annotation.
 */
public abstract class reportUnexpectedNumberChar extends FormElement {
    private final FormField formField;
    private final WidgetAnnotation annotation;

    reportUnexpectedNumberChar(FormField formField, WidgetAnnotation annotation) {
        this.formField = formField;
        this.annotation = annotation;
    }

    @Override
    public FormField getFormField() {
        return formField;
    }

    public WidgetAnnotation getAnnotation() {
        return annotation;
    }
}
