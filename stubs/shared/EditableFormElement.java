package shared;

/**
 * Stand-in for the PDF library's editable form element, as
 * com.pspdfkit.framework.FormElementInputFilter names it: its text can be set.
 */
public interface EditableFormElement {
    void setText(String text);
}
