package o;

/**
 * Stand-in for the PDF library's public API (not served): the form listeners, as
 * o.NativeFormController keeps them.
 */
public final class FormListeners {
    private FormListeners() {
    }

    /** Told when a form field's value changes; the stand-in engine changes none. */
    public interface OnFormFieldUpdatedListener {
    }
}
