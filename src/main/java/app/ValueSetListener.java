/*
 * Passes each value set in a ValuePickerView to the static applyValue method of the held
 * ValueInspectorView.
 */
package app;

public final class ValueSetListener implements ValuePickerView.OnValueSetListener {
    private final ValueInspectorView inspectorView;

    public ValueSetListener(ValueInspectorView valueInspectorView) {
        this.inspectorView = valueInspectorView;
    }

    @Override
    public final void onValueSet(ValuePickerView picker, int i) {
        // The picker argument is ignored; only the int is passed on.
        ValueInspectorView.applyValue(this.inspectorView, i);
    }
}
