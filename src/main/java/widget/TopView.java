package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Guideline;

/**
 * The view that the layouts name TopView: a ConstraintLayout Guideline, inflated from XML.
 */
public class TopView extends Guideline {
  public TopView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
