package app;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name MediaNavLayout: a ConstraintLayout, inflated from XML.
 */
public class MediaNavLayout extends ConstraintLayout {
  public MediaNavLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
