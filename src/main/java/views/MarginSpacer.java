package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view that the layouts name MarginSpacer: a plain View, inflated from XML.
 */
public class MarginSpacer extends View {
  public MarginSpacer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
