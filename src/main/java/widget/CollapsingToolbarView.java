package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The view that the layouts name CollapsingToolbarView: a CollapsingToolbarLayout, inflated from XML.
 */
public class CollapsingToolbarView extends CollapsingToolbarLayout {
  public CollapsingToolbarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
