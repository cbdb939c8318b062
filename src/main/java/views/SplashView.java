package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that the layouts name SplashView: a FrameLayout, inflated from XML.
 */
public class SplashView extends FrameLayout {
  public SplashView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
