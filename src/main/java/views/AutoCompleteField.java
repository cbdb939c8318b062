package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The view that the layouts name AutoCompleteField: an AutoCompleteTextView, inflated from XML.
 */
public class AutoCompleteField extends AppCompatAutoCompleteTextView {
  public AutoCompleteField(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
