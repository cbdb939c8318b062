package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ButtonContainer: a ConstraintLayout, inflated from XML.
 */
public class ButtonContainer extends ConstraintLayout {
  public ButtonContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
