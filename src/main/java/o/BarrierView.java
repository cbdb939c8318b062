package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Barrier;

/**
 * The view that the layouts name BarrierView: a ConstraintLayout Barrier, inflated from XML.
 */
public class BarrierView extends Barrier {
  public BarrierView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
