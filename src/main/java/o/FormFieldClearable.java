/*
 * Two boolean methods: whether a form field can be cleared, and clearing it.
 */
package o;

public interface FormFieldClearable {
    public boolean canClearFormField();

    public boolean clearFormField();
}
