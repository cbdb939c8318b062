package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling root of the blocks screen: a NestedScrollView that goes back to the top when the
 * screen shows its blocks anew.
 */
public class ScrollContainer extends NestedScrollView {
  public ScrollContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void resetScroll() {
    scrollTo(0, 0);
  }
}
