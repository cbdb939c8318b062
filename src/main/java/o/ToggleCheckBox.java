package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The view that the layouts name ToggleCheckBox: a CheckBox, inflated from XML.
 */
public class ToggleCheckBox extends AppCompatCheckBox {
  public ToggleCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
