package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.tabs.TabLayout;

/**
 * The view that the layouts name TabsView: a TabLayout, inflated from XML.
 */
public class TabsView extends TabLayout {
  public TabsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
