package views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The view that the layouts name EditField: a TextInputEditText, inflated from XML.
 */
public class EditField extends TextInputEditText {
  public EditField(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
