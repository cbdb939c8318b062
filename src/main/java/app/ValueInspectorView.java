package app;

/** An inspector row with a picked value (ValueSetListener). */
public abstract class ValueInspectorView {
    protected abstract void onValue(int value);

    public static void applyValue(ValueInspectorView view, int value) {
        view.onValue(value);
    }
}
