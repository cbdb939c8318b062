package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view that the layouts name CrosshairsView: a plain View, inflated from XML.
 */
public class CrosshairsView extends View {
  public CrosshairsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
