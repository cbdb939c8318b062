package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Abstract base that only passes its index and field to the form field base FormFieldBase.
 */
public abstract class InputType extends FormFieldBase {
  InputType(int index, NativeFormField field) {
    super(index, field);
  }
}
