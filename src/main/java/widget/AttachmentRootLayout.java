package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name AttachmentRootLayout: a ConstraintLayout, inflated from XML.
 */
public class AttachmentRootLayout extends ConstraintLayout {
  public AttachmentRootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
