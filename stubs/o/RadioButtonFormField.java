package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a radio button field (o.RadioButtonFormElement's).
 */
public class RadioButtonFormField extends FormField {
    protected RadioButtonFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
