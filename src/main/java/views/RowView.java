package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RowView: a ConstraintLayout, inflated from XML.
 */
public class RowView extends ConstraintLayout {
  public RowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
