package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The view that the layouts name CheckBoxView: a CheckBox, inflated from XML.
 */
public class CheckBoxView extends AppCompatCheckBox {
  public CheckBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
