package common;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ActivityRoot: a ConstraintLayout, inflated from XML.
 */
public class ActivityRoot extends ConstraintLayout {
  public ActivityRoot(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
