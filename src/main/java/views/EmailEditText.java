package views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The view that the layouts name EmailEditText: a TextInputEditText, inflated from XML.
 */
public class EmailEditText extends TextInputEditText {
  public EmailEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
