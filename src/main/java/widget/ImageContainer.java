package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name ImageContainer: a ConstraintLayout, inflated from XML.
 */
public class ImageContainer extends ConstraintLayout {
  public ImageContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
