package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a text field
 * (common.TextFormElement's).
 */
public class TextFormField extends FormField {
    protected TextFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
