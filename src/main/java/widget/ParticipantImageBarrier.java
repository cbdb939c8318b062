package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.Barrier;

/**
 * The view that the layouts name ParticipantImageBarrier: a ConstraintLayout Barrier, inflated from XML.
 */
public class ParticipantImageBarrier extends Barrier {
  public ParticipantImageBarrier(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
