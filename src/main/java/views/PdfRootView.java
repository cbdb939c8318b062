package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name PdfRootView: a ConstraintLayout, inflated from XML.
 */
public class PdfRootView extends ConstraintLayout {
  public PdfRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
