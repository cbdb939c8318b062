package common;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RootContainer: a ConstraintLayout, inflated from XML.
 */
public class RootContainer extends ConstraintLayout {
  public RootContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
