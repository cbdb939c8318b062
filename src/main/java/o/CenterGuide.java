package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Guideline;

/**
 * The view that the layouts name CenterGuide: a ConstraintLayout Guideline, inflated from XML.
 */
public class CenterGuide extends Guideline {
  public CenterGuide(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
