/*
 * Form action of type RESET_FORM, carrying the parent's field names and sub-actions plus an
 * excludeFormFields flag that excludesFields reports.
 */
package app;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.framework.a;

import java.util.List;
import java.util.Objects;

public final class ResetFormAction extends FormFieldsAction {
    public final boolean excludeFormFields;

    @Override
    public final boolean excludesFields() {
        return this.excludeFormFields;
    }

    @Override
    public final ActionType getType() {
        return ActionType.RESET_FORM;
    }

    public ResetFormAction(List<String> fieldNames, boolean excludeFormFields, List<Action> subActions) {
        super(fieldNames, subActions);
        this.excludeFormFields = excludeFormFields;
    }

    /**
     * Equal only to another ResetFormAction whose parent fields compare equal through super.equals
     * and whose flag matches.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResetFormAction)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (this.excludeFormFields != ((ResetFormAction) obj).excludeFormFields) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the parent hash with the flag, the same fields equals compares, so equal
        // actions hash equally.
        return Objects.hash(Integer.valueOf(super.hashCode()), Boolean.valueOf(this.excludeFormFields));
    }

    @Override
    public final String toString() {
        StringBuilder sb = a.a("ResetFormAction{");
        // The parent's text is nested inside the braces, followed by the flag.
        sb.append(super.toString());
        sb.append(", excludeFormFields=");
        sb.append(this.excludeFormFields);
        sb.append("}");
        return sb.toString();
    }
}
