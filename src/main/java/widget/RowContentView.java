package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RowContentView: a ConstraintLayout, inflated from XML.
 */
public class RowContentView extends ConstraintLayout {
  public RowContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
