package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name BottomContainer: a ConstraintLayout, inflated from XML.
 */
public class BottomContainer extends ConstraintLayout {
  public BottomContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
