package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RowLayout: a ConstraintLayout, inflated from XML.
 */
public class RowLayout extends ConstraintLayout {
  public RowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
