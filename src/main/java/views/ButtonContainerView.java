package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ButtonContainerView: a ConstraintLayout, inflated from XML.
 */
public class ButtonContainerView extends ConstraintLayout {
  public ButtonContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
