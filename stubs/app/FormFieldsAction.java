package app;

import com.pspdfkit.annotations.actions.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the PDF library's public API (not served): the base of the actions that act on a
 * document's form fields (app.ResetFormAction): the names of the fields, and whether the action
 * applies to those fields or to all the others (excludesFields).
 */
public abstract class FormFieldsAction extends Action {
    private final List<String> fieldNames;

    protected FormFieldsAction(List<String> fieldNames, List<Action> subActions) {
        super(subActions);
        this.fieldNames = fieldNames == null ? Collections.emptyList() : new ArrayList<>(fieldNames);
    }

    public abstract boolean excludesFields();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FormFieldsAction other = (FormFieldsAction) obj;
        return fieldNames.equals(other.fieldNames) && getSubActions().equals(other.getSubActions());
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldNames, getSubActions());
    }

    @Override
    public String toString() {
        return "fieldNames=" + fieldNames + ", subActions=" + getSubActions();
    }
}
