package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * The view that the layouts name BlockPager: a ViewPager, inflated from XML.
 */
public class BlockPager extends ViewPager {
  public BlockPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
