package o;

import com.pspdfkit.framework.jni.NativeFormOption;

/**
 * Stand-in for the PDF library's public API (not served): an option of a choice form field, over
 * the engine's option, as o.FormFieldWithOptions wraps them.
 */
public class FormOptionEntry {
    private final NativeFormOption nativeOption;

    public FormOptionEntry(NativeFormOption nativeOption) {
        this.nativeOption = nativeOption;
    }

    /** The option's text as the field shows it. */
    public String getLabel() {
        return nativeOption.getLabel();
    }
}
