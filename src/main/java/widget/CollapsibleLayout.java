package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The view that the layouts name CollapsibleLayout: a LinearLayout, inflated from XML.
 */
public class CollapsibleLayout extends LinearLayout {
  public CollapsibleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
