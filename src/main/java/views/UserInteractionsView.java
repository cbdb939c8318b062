package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name UserInteractionsView: a ConstraintLayout, inflated from XML.
 */
public class UserInteractionsView extends ConstraintLayout {
  public UserInteractionsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
