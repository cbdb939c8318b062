/*
 * A form field whose items are returned as a list of FormItem.
 */
package core;

import com.pspdfkit.framework.jni.NativeFormField;

import java.util.List;

import o.FormFieldBase;

public final class ListFormField extends FormFieldBase {
    ListFormField(int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
    }

    @Override
    public final List<? extends FormItem> getItems() {
        // An unchecked cast narrows the base class's list type. No element is checked.
        return (List<? extends FormItem>) super.getItems();
    }
}
