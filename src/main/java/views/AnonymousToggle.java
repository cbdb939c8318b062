package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The view that the layouts name AnonymousToggle: a SwitchCompat, inflated from XML.
 */
public class AnonymousToggle extends SwitchCompat {
  public AnonymousToggle(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
