package o;

import java.util.List;

/**
 * Stand-in for the PDF library's choice form element (not served), the base of
 * o.ListBoxFormElement and common.ComboBoxFormElement: a choice field and its widget annotation,
 * whose chosen options the engine's control keeps.
 */
public abstract class ChoiceFormElement extends BaseFormElement {
    protected ChoiceFormElement(ChoiceFormField formField, WidgetAnnotation annotation) {
        super(formField, annotation);
    }

    public ChoiceFormField getChoiceFormField() {
        return (ChoiceFormField) super.getFormField();
    }

    /** The indexes of the chosen options. */
    public List<Integer> getSelectedIndexes() {
        return getFormField().getFormFieldInternal().getNativeFormControl().getSelectedIndexes();
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        getFormField().getFormFieldInternal().getNativeFormControl().setSelectedIndexes(selectedIndexes);
    }
}
