package common;

import o.BaseFormElement;
import o.FormField;
import o.WidgetAnnotation;

/**
 * Stand-in for the PDF library's public API (not served): a form element that is checked or not
 * (common.CheckBoxFormElement), as the engine's control of its field keeps it.
 */
public abstract class ToggleFormElement extends BaseFormElement {
    protected ToggleFormElement(FormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    public boolean isSelected() {
        return getFormField().getFormFieldInternal().getNativeFormControl().isSelected();
    }

    /** Checks the element; true when the control took it. */
    public boolean select() {
        return getFormField().getFormFieldInternal().getNativeFormControl().setSelected(true);
    }

    /** Unchecks the element; true when the control took it. */
    public boolean deselect() {
        return getFormField().getFormFieldInternal().getNativeFormControl().setSelected(false);
    }
}
