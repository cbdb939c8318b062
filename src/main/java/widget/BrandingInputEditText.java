package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The view that the layouts name BrandingInputEditText: a TextInputEditText, inflated from XML.
 */
public class BrandingInputEditText extends TextInputEditText {
  public BrandingInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
