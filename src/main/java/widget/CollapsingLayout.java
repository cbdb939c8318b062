package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The view that the layouts name CollapsingLayout: a CollapsingToolbarLayout, inflated from XML.
 */
public class CollapsingLayout extends CollapsingToolbarLayout {
  public CollapsingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
