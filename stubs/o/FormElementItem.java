package o;

/**
 * Stand-in for the PDF library's public API (not served): the form element type of the field
 * o.ElementFormField (its getFormElements narrows to it), as _includeScalar is that of
 * o.SignatureFormField. No member of it is called.
 */
public class FormElementItem {
}
