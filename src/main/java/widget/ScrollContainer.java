package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.widget.NestedScrollView;

/**
 * The view that the layouts name ScrollContainer: a NestedScrollView, inflated from XML.
 */
public class ScrollContainer extends NestedScrollView {
  public ScrollContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
