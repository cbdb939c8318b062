package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RootView: a ConstraintLayout, inflated from XML.
 */
public class RootView extends ConstraintLayout {
  public RootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
