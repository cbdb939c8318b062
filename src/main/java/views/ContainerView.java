package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ContainerView: a ConstraintLayout, inflated from XML.
 */
public class ContainerView extends ConstraintLayout {
  public ContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
