package shared;

/**
 * Stand-in for the PDF library's text field element, whose keystrokes
 * com.pspdfkit.framework.FormElementInputFilter hands to the form's scripts.
 */
public interface TextFieldElement extends EditableFormElement {
}
