package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name VideoCallLayout: a ConstraintLayout, inflated from XML.
 */
public class VideoCallLayout extends ConstraintLayout {
  public VideoCallLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
