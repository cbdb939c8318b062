package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a choice field (o.ChoiceFormElement's),
 * with the options of o.FormFieldWithOptions.
 */
public abstract class ChoiceFormField extends FormFieldWithOptions {
    protected ChoiceFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
