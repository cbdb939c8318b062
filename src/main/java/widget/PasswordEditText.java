package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The view that the layouts name PasswordEditText: a TextInputEditText, inflated from XML.
 */
public class PasswordEditText extends TextInputEditText {
  public PasswordEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
