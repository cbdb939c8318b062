package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a combo box field
 * (common.ComboBoxFormElement's).
 */
public class ComboBoxFormField extends ChoiceFormField {
    protected ComboBoxFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
