/*
 * A form field built from an index and a native field, whose element list is retyped through a raw
 * cast.
 */
package o;

import com.pspdfkit.framework.jni.NativeFormField;

import java.util.List;

public final class IndexedFormFieldDelegate extends FormFieldBase {
    IndexedFormFieldDelegate(int formFieldIndex, NativeFormField nativeFormField) {
        super(formFieldIndex, nativeFormField);
    }

    @Override
    public final List<? extends ChildFormElement> getFormElements() {
        // The raw cast only changes the static element type and does not check any element.
        return (List)super.getFormElements();
    }
}
