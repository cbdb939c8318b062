package o;

import com.pspdfkit.framework.jni.NativeFormField;

/**
 * Abstract base that only passes its index and field to the form field base getFilterContext.
 */
public abstract class InputType extends getFilterContext {
  InputType(int index, NativeFormField field) {
    super(index, field);
  }
}
