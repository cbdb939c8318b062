/*
 * Form-field type that forwards its id and native field to FormFieldBase and narrows
 * getFormElements to GroupedFormElement elements through an unchecked cast.
 */
package o;

import com.pspdfkit.framework.jni.NativeFormField;

import java.util.List;

public final class GroupedElementFormField extends FormFieldBase {
   GroupedElementFormField(int id, NativeFormField nativeFormField) {
      super(id, nativeFormField);
   }

   @Override
   public final List<? extends GroupedFormElement> getFormElements() {
      return (List<? extends GroupedFormElement>) super.getFormElements();
   }
}
