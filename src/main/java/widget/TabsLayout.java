package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.tabs.TabLayout;

/**
 * The view that the layouts name TabsLayout: a TabLayout, inflated from XML.
 */
public class TabsLayout extends TabLayout {
  public TabsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
