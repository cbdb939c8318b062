package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Guideline;

/**
 * The view that the layouts name CenterView: a ConstraintLayout Guideline, inflated from XML.
 */
public class CenterView extends Guideline {
  public CenterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
