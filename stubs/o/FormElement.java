package o;

/**
 * Stand-in for the PDF library's public API (not served): a form element, the widget of a form
 * field on a page, as the tree names it (o.FormElement; app.AnnotationOrFormElement holds one, the
 * form element views of com.pspdfkit.framework.vj show one). No member of it is called yet.
 */
public abstract class FormElement {
}
