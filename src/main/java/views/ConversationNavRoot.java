package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ConversationNavRoot: a ConstraintLayout, inflated from XML.
 */
public class ConversationNavRoot extends ConstraintLayout {
  public ConversationNavRoot(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
