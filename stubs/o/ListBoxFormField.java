package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Stand-in for the PDF library's form field kinds (not served): a list box field (o.ListBoxFormElement's).
 */
public class ListBoxFormField extends ChoiceFormField {
    protected ListBoxFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }
}
