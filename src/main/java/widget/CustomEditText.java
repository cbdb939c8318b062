package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The view that the layouts name CustomEditText: a TextInputEditText, inflated from XML.
 */
public class CustomEditText extends TextInputEditText {
  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
