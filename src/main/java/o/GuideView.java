package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Guideline;

/**
 * The view that the layouts name GuideView: a ConstraintLayout Guideline, inflated from XML.
 */
public class GuideView extends Guideline {
  public GuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
