package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a check box field
 * (common.CheckBoxFormElement's).
 */
public class CheckBoxFormField extends FormField {
    protected CheckBoxFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
