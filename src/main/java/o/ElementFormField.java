/*
 * Form-field base that forwards its id and native field to FormFieldBase and narrows
 * getFormElements to FormElementItem elements through an unchecked cast.
 */
package o;

import com.pspdfkit.framework.jni.NativeFormField;

import java.util.List;

public abstract class ElementFormField extends FormFieldBase {
   ElementFormField(int id, NativeFormField nativeFormField) {
      super(id, nativeFormField);
   }

   @Override
   public List<? extends FormElementItem> getFormElements() {
      return (List<? extends FormElementItem>) super.getFormElements();
   }
}
