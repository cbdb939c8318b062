package app;

/** A value picker and its listener (ValueSetListener). */
public abstract class ValuePickerView {
    public interface OnValueSetListener {
        void onValueSet(ValuePickerView picker, int value);
    }
}
