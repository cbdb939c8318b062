package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name QuestionCardLayout: a ConstraintLayout, inflated from XML.
 */
public class QuestionCardLayout extends ConstraintLayout {
  public QuestionCardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
