package o;

/**
 * Stand-in for the PDF library's public API (not served): a form element, the widget of a form
 * field on a page, as the tree names it (o.FormElement; app.AnnotationOrFormElement holds one, the
 * form element views of com.pspdfkit.framework.FormElementView show one).
 */
public abstract class FormElement {
    /** The elements before and after this one in the document's tab order (o.FormFieldIndex). */
    FormElement previous;
    FormElement next;

    /** The kind of element (push button, radio button, list box, ...). */
    public abstract com.pspdfkit.forms.FormType getType();

    /** The form field the element belongs to. */
    public abstract FormField getFormField();

    /** The widget annotation that shows the element. */
    public abstract WidgetAnnotation getAnnotation();

    /** The name of the element's field, its fully qualified name. */
    public String getName() {
        return getFormField().fqn;
    }
}
