package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name DraggableLayout: a ConstraintLayout, inflated from XML.
 */
public class DraggableLayout extends ConstraintLayout {
  public DraggableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
