package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ContainerLayout: a ConstraintLayout, inflated from XML.
 */
public class ContainerLayout extends ConstraintLayout {
  public ContainerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
