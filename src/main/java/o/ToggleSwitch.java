package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The view that the layouts name ToggleSwitch: a SwitchCompat, inflated from XML.
 */
public class ToggleSwitch extends SwitchCompat {
  public ToggleSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
