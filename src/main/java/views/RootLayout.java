package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name RootLayout: a ConstraintLayout, inflated from XML.
 */
public class RootLayout extends ConstraintLayout {
  public RootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
