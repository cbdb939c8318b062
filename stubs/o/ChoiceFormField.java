package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a choice field (o.ChoiceFormElement's).
 */
public abstract class ChoiceFormField extends FormField {
    protected ChoiceFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
